// Stand-in for EasyImage's DefaultCallback (not its real code): the callbacks with an empty onCanceled.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
