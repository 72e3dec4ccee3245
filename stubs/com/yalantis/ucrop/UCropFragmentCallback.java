// Stand-in for the uCrop fork's UCropFragmentCallback (com.yalantis.ucrop), which no registry serves:
// the host of a UCropFragment hears about loading and about the finished crop.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
