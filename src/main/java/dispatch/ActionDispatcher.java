package dispatch;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageView;

import kotlin.jvm.functions.Function1;

/**
 * Opens the crop screen for a fragment and hands its result to the callback. The contract is
 * registered when the fragment is made, as the activity result API asks.
 */
public final class ActionDispatcher {
    public Function1<? super CropImageView.CropResult, ?> callback;
    public final ActivityResultLauncher<CropImageContractOptions> launcher;
    public final Requests requests = new Requests();

    public ActionDispatcher(Fragment fragment) {
        launcher = fragment.registerForActivityResult(new CropImageContract(), result -> {
            if (callback != null) {
                callback.invoke(result);
            }
        });
    }

    /** Each request added opens the crop screen with its options. */
    public final class Requests {
        public final void add(CropImageContractOptions request) {
            launcher.launch(request);
        }
    }
}
