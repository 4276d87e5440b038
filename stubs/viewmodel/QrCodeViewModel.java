// Stand-in for the absent payment SDK.
package viewmodel;

public class QrCodeViewModel {

    public void onErrorButtonClicked() {
    }
}
