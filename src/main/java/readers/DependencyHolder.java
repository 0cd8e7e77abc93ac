package readers;

import extractor.CallbackRouter;

/** A reader's link to the callback its chunk results go to. */
public final class DependencyHolder {
    public final CallbackRouter.Callback dependency;

    public DependencyHolder(CallbackRouter.Callback dependency) {
        this.dependency = dependency;
    }
}
