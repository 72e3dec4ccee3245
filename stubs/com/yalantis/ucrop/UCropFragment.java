// Stand-in for the uCrop fork's UCropFragment (com.yalantis.ucrop), which no registry serves. It shows the bitmap
// given to UCrop.of, and cropAndSaveImage() answers the largest centred rectangle of the requested aspect ratio:
// the result intent carries "PRE.CropRect" (the crop in bitmap pixels), "PRE.ImageRect" (the bitmap's bounds)
// and "PREEXTRA_ANGLE" (no rotation here), as the editor reads them.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class UCropFragment extends Fragment {
    private UCropFragmentCallback callback;

    public static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When neither the parent fragment nor the context implements UCropFragmentCallback, this
        // stub leaves callback null and drops every result, unlike uCrop's fragment, which throws
        // in onAttach.
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(UCrop.sourceBitmap);
        return image;
    }

    /** Crops to the aspect ratio and reports the result to the host. */
    public void cropAndSaveImage() {
        if (callback != null) callback.loadingProgress(true);
        Bitmap bitmap = UCrop.sourceBitmap;
        UCropResult result = null;
        if (bitmap != null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            RectF imageRect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            RectF cropRect = new RectF(imageRect);
            if (ratioX > 0f && ratioY > 0f) {
                float target = ratioX / ratioY;
                float width = imageRect.width();
                float height = imageRect.height();
                if (width / height > target) {
                    width = height * target;
                } else {
                    height = width / target;
                }
                float left = (imageRect.width() - width) / 2f;
                float top = (imageRect.height() - height) / 2f;
                cropRect.set(left, top, left + width, top + height);
            }
            Intent data = new Intent();
            data.putExtra("PRE.CropRect", cropRect);
            data.putExtra("PRE.ImageRect", imageRect);
            data.putExtra("PREEXTRA_ANGLE", 0f);
            result = new UCropResult(android.app.Activity.RESULT_OK, data);
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(result);
        }
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
