/*
 * Binds the views MainActivity needs by id and clears them again. bind looks up five required
 * views in source, casts each to the type of its target field and assigns it. unbind sets the same
 * five fields back to null, so the activity stops holding those views.
 */
package zwp.enway.com.hh.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import zwp.enway.com.hh.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.bottom_1, "field 'bottom_1'");
    target.bottom_1 = finder.castView(view, R.id.bottom_1, "field 'bottom_1'");
    view = finder.findRequiredView(source, R.id.bottom_2, "field 'bottom_2'");
    target.bottom_2 = finder.castView(view, R.id.bottom_2, "field 'bottom_2'");
    view = finder.findRequiredView(source, R.id.bottom_3, "field 'bottom_3'");
    target.bottom_3 = finder.castView(view, R.id.bottom_3, "field 'bottom_3'");
    view = finder.findRequiredView(source, R.id.top_video, "field 'top_video'");
    target.top_video = finder.castView(view, R.id.top_video, "field 'top_video'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'top_bar_title'");
    target.top_bar_title = finder.castView(view, R.id.top_bar_title, "field 'top_bar_title'");
  }

  @Override public void unbind(T target) {
    target.bottom_1 = null;
    target.bottom_2 = null;
    target.bottom_3 = null;
    target.top_video = null;
    target.top_bar_title = null;
  }
}
