/*
 * RecyclerView view holder that caches child view lookups by id and offers chainable setters for
 * common widget properties. Every setter resolves its view through getView, which searches the
 * item view only on the first request for an id, then applies its change and returns this. getView
 * casts without checks, so asking for the wrong widget type fails with ClassCastException where
 * the result is used.
 */
package com.selmedor.framework.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selmedor.framework.widget.imageloader.ImageLoader;

public class SuperViewHolder extends RecyclerView.ViewHolder {
  /**
   * Id-to-view cache, filled lazily by getView.
   */
  private final SparseArrayCompat<View> views;
  private View rootView;

  public SuperViewHolder(View itemView) {
    super(itemView);
    this.views = new SparseArrayCompat<>();
    this.rootView = itemView;
  }


  public ImageView getImageView(@IdRes int viewId) {

    return getView(viewId);
  }

  public TextView getTextView(@IdRes int viewId) {
    return getView(viewId);
  }


  public <T extends View> T getView(@IdRes int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      // A null result is stored too, but since get returns null for it, a missing id is searched
      // again on each request.
      view = this.rootView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public SuperViewHolder linkify(int viewId) {
    TextView view = getView(viewId);
    // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
    // text into links.
    Linkify.addLinks(view, Linkify.ALL);
    return this;
  }
  /**
   * The bar clamps progress to its current max; use setProgressAndMax when both change.
   */
  public SuperViewHolder setProgress(int viewId, int progress) {
    ProgressBar view = getView(viewId);
    view.setProgress(progress);
    return this;
  }
  public SuperViewHolder setTextColor(int viewId, int textColor) {
    TextView view = getView(viewId);
    view.setTextColor(textColor);
    return this;
  }

  /**
   * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public SuperViewHolder setVisibility(@IdRes int viewId, int visibility) {
    View view = getView(viewId);
    view.setVisibility(visibility);
    return this;
  }
  public SuperViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
    View view = getView(viewId);
    view.setOnClickListener(listener);
    return this;
  }
  public SuperViewHolder setText(@IdRes int viewId, String text) {
    TextView view = getTextView(viewId);
    // Null or empty text leaves the view empty.
    if (TextUtils.isEmpty(text)) {
      view.setText("");
    }else {
      view.setText(text);
    }
    view.setText(text);
    return this;
  }

  public SuperViewHolder loadImage(@IdRes int viewId, String url) {
    ImageView view = getImageView(viewId);
    // Loading goes through the shared ImageLoader with the item view's context.
    ImageLoader.getInstance().displayImage(rootView.getContext(), view, url);
    return this;
  }
  public SuperViewHolder setMax(int viewId, int max) {
    ProgressBar view = getView(viewId);
    view.setMax(max);
    return this;
  }
  public SuperViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
    ImageView view = getView(viewId);
    view.setImageBitmap(bitmap);
    return this;
  }
  public SuperViewHolder setImageResource(int viewId, int imageResId) {
    ImageView view = getView(viewId);
    view.setImageResource(imageResId);
    return this;
  }
  public SuperViewHolder setImageDrawable(int viewId, Drawable imageDrawable) {
    ImageView view = getView(viewId);
    view.setImageDrawable(imageDrawable);
    return this;
  }
  public SuperViewHolder setBackgroundResource(int viewId, int backgroundRes) {
    View view = getView(viewId);
    view.setBackgroundResource(backgroundRes);
    return this;
  }

  /**
   * @param viewId     viewId
   * @param colorResId color value
   * @return current viewholder
   */
  public SuperViewHolder setBackgroundColor(int viewId, int colorResId) {
    // The value goes straight to View.setBackgroundColor, so it must be a packed ARGB color, not a
    // resource id.
    View view = getView(viewId);
    view.setBackgroundColor(colorResId);
    return this;
  }

  /**
   * @param viewId viewId
   * @param value  current rate value
   * @return current viewholder
   */
  public SuperViewHolder setRating(int viewId, float value) {
    RatingBar view = getView(viewId);
    view.setRating(value);
    return this;
  }

  /**
   * Sets the alpha of the view.
   *
   * @param alpha The opacity of the view.
   */
  @SuppressLint("NewApi")
  public SuperViewHolder setAlpha(int viewId, float alpha) {
    // API 11 and up use View.setAlpha; older versions hold the value with a zero-length
    // AlphaAnimation whose fillAfter keeps it after it ends.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      getView(viewId).setAlpha(alpha);
    } else {
      AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
      alphaAnimation.setDuration(0);
      alphaAnimation.setFillAfter(true);
      getView(viewId).startAnimation(alphaAnimation);
    }
    return this;
  }

  public SuperViewHolder setSelected(int viewId, boolean selected) {
    View view = getView(viewId);
    view.setSelected(selected);
    return this;
  }

  /**
   * Applies the typeface to each listed id; with no ids it does nothing.
   */
  public SuperViewHolder setTypeface(Typeface typeface, int... viewIds) {
    for (int viewId : viewIds) {
      TextView view = getView(viewId);
      view.setTypeface(typeface);
      // ORs in the subpixel flag, keeping the paint flags already set.
      view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
    return this;
  }

  /**
   * Sets the progress of a ProgressBar and the max at the same time.
   *
   * @param viewId   viewId
   * @param progress progress
   * @param max      max
   */
  public SuperViewHolder setProgressAndMax(int viewId, int progress, int max) {
    ProgressBar view = getView(viewId);
    // Max is set first so progress is not clamped to the old max: with max 100, progress 150 and a
    // new max of 200, setting progress first would store 100.
    view.setMax(max);
    view.setProgress(progress);
    return this;
  }

  /**
   * Sets the range of the ratingBar to 0...max and the rating.
   *
   * @param viewId rateBar id
   * @param rating rate
   * @param max    max
   * @return current viewholder
   */
  public SuperViewHolder setRatingAndMax(int viewId, float rating, int max) {
    RatingBar view = getView(viewId);
    // Max is set first for the same clamping reason as in setProgressAndMax.
    view.setMax(max);
    view.setRating(rating);
    return this;
  }

  /**
   * @param key view id
   * @param tag tag value
   */
  public SuperViewHolder setTag(int key, Object tag) {
    // The key is the view id; the tag is stored as the view's plain tag.
    View view = getView(key);
    view.setTag(tag);
    return this;
  }

  public SuperViewHolder setKeyedTag(int viewId, int key, Object tag) {
    View view = getView(viewId);
    // View.setTag(int, Object) rejects keys that are not application resource ids with
    // IllegalArgumentException.
    view.setTag(key, tag);
    return this;
  }

  public SuperViewHolder setChecked(int viewId, boolean checked) {
    // The view must implement Checkable, otherwise the cast throws.
    Checkable view = (Checkable) getView(viewId);
    view.setChecked(checked);
    return this;
  }

  public SuperViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
    View view = getView(viewId);
    view.setOnTouchListener(listener);
    return this;
  }

  public SuperViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
    View view = getView(viewId);
    view.setOnLongClickListener(listener);
    return this;
  }
}
