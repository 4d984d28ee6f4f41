package app.wrapper;

import android.os.IInterface;

import binder.BaseBinder;

/**
 * A class which can be sent through Binder interfaces and internally wraps another object.
 */
public interface ObjectWrapper extends IInterface {

  /**
   * Binder base registered under the IObjectWrapper interface descriptor.
   */
  abstract class ObjectWrapperStub extends BaseBinder implements ObjectWrapper {

    public ObjectWrapperStub() {
      // The descriptor identifies this interface to Binder peers, so both sides must use the same
      // string.
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

  }
}
