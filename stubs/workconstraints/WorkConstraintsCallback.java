// Stand-in for WorkManager's WorkConstraintsCallback (id-list form), which app.constraints calls.
// The served 2.9.1 library reports per WorkSpec through OnConstraintsStateChangedListener instead.
package workconstraints;

import java.util.List;

public interface WorkConstraintsCallback {

    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
