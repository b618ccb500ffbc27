/*
 * Wires HomePageFragment to its layout. Eight views are stored into fields, and seven views get
 * click listeners that forward to the fragment's handlers. The start and relative_connect views
 * are both stored and made clickable. The lock, unlock, car_search, open_seat_lock and mute views
 * only get listeners and are never kept in a field. Every lookup is required, so any missing id
 * fails the whole bind.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dayTemp, "field 'mDayTemp'");
    target.mDayTemp = finder.castView(view, R.id.dayTemp, "field 'mDayTemp'");
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.weather, "field 'mWeather'");
    target.mWeather = finder.castView(view, R.id.weather, "field 'mWeather'");
    view = finder.findRequiredView(source, R.id.dayTemp_image, "field 'mdayTempImage'");
    target.mdayTempImage = finder.castView(view, R.id.dayTemp_image, "field 'mdayTempImage'");
    view = finder.findRequiredView(source, R.id.start, "field 'mStart' and method 'start'");
    target.mStart = finder.castView(view, R.id.start, "field 'mStart'");
    // The listener is set on the found view, not on the cast field, and receives both this binder
    // and the target fragment.
    view.setOnClickListener(
      new StartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.connect, "field 'mConnect'");
    target.mConnect = finder.castView(view, R.id.connect, "field 'mConnect'");
    view = finder.findRequiredView(source, R.id.text_connect, "field 'mTextConnect'");
    target.mTextConnect = finder.castView(view, R.id.text_connect, "field 'mTextConnect'");
    view = finder.findRequiredView(source, R.id.relative_connect, "field 'mRelativeConnect' and method 'relative_connect'");
    target.mRelativeConnect = finder.castView(view, R.id.relative_connect, "field 'mRelativeConnect'");
    view.setOnClickListener(
      new RelativeConnectClickListener(this, target));
    // No field exists for this view; the found reference is used only to attach the listener and
    // is then overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.lock, "method 'lock'");
    view.setOnClickListener(
      new LockClickListener(this, target));
    view = finder.findRequiredView(source, R.id.unlock, "method 'unlock'");
    view.setOnClickListener(
      new UnlockClickListener(this, target));
    view = finder.findRequiredView(source, R.id.car_search, "method 'car_search'");
    view.setOnClickListener(
      new CarSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.open_seat_lock, "method 'open_seat_lock'");
    view.setOnClickListener(
      new OpenSeatLockClickListener(this, target));
    view = finder.findRequiredView(source, R.id.mute, "method 'mute'");
    view.setOnClickListener(
      new MuteClickListener(this, target));
  }

  /**
   * Only the eight fields are cleared; the click listeners stay attached to their views and still
   * hold the target fragment.
   */
  @Override public void unbind(T target) {
    target.mDayTemp = null;
    target.mCity = null;
    target.mWeather = null;
    target.mdayTempImage = null;
    target.mStart = null;
    target.mConnect = null;
    target.mTextConnect = null;
    target.mRelativeConnect = null;
  }
}
