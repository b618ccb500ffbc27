/*
 * ButterKnife binder for the settings fragment. bind looks up nine required views, casts each to
 * the type of its field and stores it, and wires the click on the unbind text to the fragment's
 * unbind method; unbind sets all nine fields to null.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.view.View;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id, so the settings layout must contain all nine
    // ids.
    view = finder.findRequiredView(source, R.id.reactionToggleButton_setting, "field 'reactionToggleButton_setting'");
    // castView casts to the field's declared type, so a change of view type in the layout that the
    // field does not match fails here.
    target.reactionToggleButton_setting = finder.castView(view, R.id.reactionToggleButton_setting, "field 'reactionToggleButton_setting'");
    view = finder.findRequiredView(source, R.id.shake_ToggleButton_setting, "field 'shake_ToggleButton_setting'");
    target.shake_ToggleButton_setting = finder.castView(view, R.id.shake_ToggleButton_setting, "field 'shake_ToggleButton_setting'");
    view = finder.findRequiredView(source, R.id.power_ToggleButton_setting, "field 'power_ToggleButton_setting'");
    target.power_ToggleButton_setting = finder.castView(view, R.id.power_ToggleButton_setting, "field 'power_ToggleButton_setting'");
    view = finder.findRequiredView(source, R.id.power_ToggleButton_setting_lock, "field 'power_ToggleButton_setting_lock'");
    target.power_ToggleButton_setting_lock = finder.castView(view, R.id.power_ToggleButton_setting_lock, "field 'power_ToggleButton_setting_lock'");
    view = finder.findRequiredView(source, R.id.speakTipsToggleButton_setting, "field 'speakTipsToggleButton_setting'");
    target.speakTipsToggleButton_setting = finder.castView(view, R.id.speakTipsToggleButton_setting, "field 'speakTipsToggleButton_setting'");
    // Some field names differ from their ids; it is the ids that must match the layout.
    view = finder.findRequiredView(source, R.id.title_left, "field 'mTitleLeft'");
    target.mTitleLeft = finder.castView(view, R.id.title_left, "field 'mTitleLeft'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.distanceTextView_setting, "field 'mDistanceTextView'");
    target.mDistanceTextView = finder.castView(view, R.id.distanceTextView_setting, "field 'mDistanceTextView'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.unbind, "field 'mUnbing' and method 'unbind'");
    target.mUnbing = finder.castView(view, R.id.unbind, "field 'mUnbing'");
    // Debounced: a click that arrives before the previous one has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unbind();
      }
    });
  }

  /**
   * Clearing the fields lets the fragment drop its old views; the click listener on the unbind
   * view stays set.
   */
  @Override public void unbind(T target) {
    target.reactionToggleButton_setting = null;
    target.shake_ToggleButton_setting = null;
    target.power_ToggleButton_setting = null;
    target.power_ToggleButton_setting_lock = null;
    target.speakTipsToggleButton_setting = null;
    target.mTitleLeft = null;
    target.mSeekBar = null;
    target.mDistanceTextView = null;
    target.mUnbing = null;
  }
}
