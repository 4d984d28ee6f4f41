// Stand-in for the GMS binder base (com.google.android.gms.internal.common.zzb), which is not on the
// classpath: an android.os.Binder that registers itself as the local interface for its descriptor.
package binder;

import android.os.Binder;
import android.os.IInterface;

public abstract class BaseBinder extends Binder implements IInterface {

    protected BaseBinder(String descriptor) {
        attachInterface(this, descriptor);
    }
}
