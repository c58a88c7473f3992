package hostbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries the URLs that the main screen opens in a new web fragment.
 */
public final class MainViewModel extends ViewModel {
    public final MutableLiveData<String> liveData = new MutableLiveData<>();

    public final void openUrl(String url) {
        liveData.setValue(url);
    }
}
