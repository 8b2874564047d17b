/*
 * Wraps a ready content view in the dialog_view layout for DialogPlus. getView inflates that
 * layout, moves the content view into its container and only then finds the header and footer
 * containers, so setBackgroundResource must come before getView and addHeader and addFooter after
 * it. The key listener sits in a field reached through a wrapper, so it may be set or replaced at
 * any time.
 */
package cn.landatix.biblelib.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.landatix.biblelib.R;

import com.orhanobut.dialogplus.Holder;

/**
 * DialogPlus holder around a view that is already inflated. Unlike DialogPlus's own ViewHolder it
 * puts no click listener on the content's views, so their own listeners stay.
 */
public class BibleViewHolder implements Holder {
  private final View contentView;
  /**
   * Applied only in getView; 0 until set, which Android takes as no background.
   */
  private int backgroundResource;
  /**
   * Null until getView, so addHeader or addFooter before it throws.
   */
  private ViewGroup headerContainer;
  private ViewGroup footerContainer;
  private View headerView;
  private View footerView;
  private View.OnKeyListener keyListener;

  public BibleViewHolder(View contentView) {
    this.contentView = contentView;
  }

  @Override public void addHeader(View view) {
    // A null header is ignored and getHeader keeps the earlier one.
    if (view == null) {
      return;
    }
    headerContainer.addView(view);
    headerView = view;
  }

  @Override public void addFooter(View view) {
    if (view == null) {
      return;
    }
    footerContainer.addView(view);
    footerView = view;
  }

  @Override public void setBackgroundResource(int colorResource) {
    backgroundResource = colorResource;
  }

  @Override public View getView(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.dialog_view, parent, false);
    ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.dialogplus_view_container);
    contentContainer.setBackgroundResource(backgroundResource);
    // DialogPlus hands its key listener over only once the dialog is attached.
    contentContainer.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // With no listener yet the key is not consumed.
        return keyListener != null && keyListener.onKey(v, keyCode, event);
      }
    });
    // A view can have only one parent, so a content view left in an earlier container is detached
    // before it is added.
    if (contentView.getParent() != null) {
      ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
    contentContainer.addView(contentView);
    headerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_header_container);
    footerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_footer_container);
    return view;
  }

  @Override public void setOnKeyListener(View.OnKeyListener keyListener) {
    this.keyListener = keyListener;
  }

  @Override public View getInflatedView() {
    return contentView;
  }

  @Override public View getHeader() {
    return headerView;
  }

  @Override public View getFooter() {
    return footerView;
  }
}
