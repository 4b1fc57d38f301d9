// View binding for layout/activity_code_scanning.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.codescanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.codescanning.PrimingView;
import com.dalvenix.libraries.codescanning.R;

/**
 * Holds the four views of the scanning layout, found once when bound, so the activity reads them
 * as fields instead of looking each up by id.
 */
public final class ActivityCodeScanningBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final PreviewView previewView;
    public final Group positionCodeGroup;
    public final PrimingView primingView;

    /**
     * Private, so every instance comes from bind, which both inflate overloads end in.
     */
    private ActivityCodeScanningBinding(ConstraintLayout rootLayout, PreviewView previewView,
            Group positionCodeGroup, PrimingView primingView) {
        this.rootLayout = rootLayout;
        this.previewView = previewView;
        this.positionCodeGroup = positionCodeGroup;
        this.primingView = primingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Used by CodeScanningActivity's lazy binding; the view stays unattached until the activity
     * passes it to setContentView.
     */
    public static ActivityCodeScanningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCodeScanningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off lets a given parent supply layout params while the add below
        // stays here; with attachToParent true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_code_scanning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCodeScanningBinding bind(View rootView) {
        // The root itself must be a ConstraintLayout or the cast throws; the other three views are
        // looked up among its descendants by id.
        return new ActivityCodeScanningBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.previewView),
                ViewBindings.findChildViewById(rootView, R.id.positionCodeGroup),
                ViewBindings.findChildViewById(rootView, R.id.primingView));
    }
}
