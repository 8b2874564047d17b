/*
 * Backs an adapter view of chapter numbers 1 to count and highlights the selected chapter with a
 * rounded background. setCount rebuilds the numbers in place and setChapter chooses which one to
 * highlight.
 */
package cn.landatix.biblelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.landatix.biblelib.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {
  Context mContext;
  List<Integer> chapters;
  int count;
  /**
   * The 1-based chapter number to highlight. The default of -1 matches no position.
   */
  int chapter = -1;

  public ChapterAdapter(Context context, int count) {
    mContext = context;
    this.count = count;
    chapters = new ArrayList<>();
    setCount(count);
  }

  /**
   * Fills chapters with 1 through count; for example, count 3 gives [1, 2, 3]. A count of zero or
   * less leaves the list empty.
   */
  public void setCount(int count) {
    this.count = count;
    chapters.clear();
    for (int i = 0; i < count; i++) {
      chapters.add(i + 1);
    }
  }

  public void setChapter(int chapter) {
    this.chapter = chapter;
  }

  @Override public int getCount() {
    return chapters.size();
  }

  @Override public Object getItem(int i) {
    return chapters.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_item, null);
      viewHolder = new ViewHolder();
      viewHolder.tvChapterTitle = (TextView) convertView.findViewById(R.id.tvChapterTitle);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.tvChapterTitle.setText(String.valueOf(chapters.get(i)));
    // Position i shows number i + 1, so setChapter(2) highlights position 1. The else branch
    // clears any background that a recycled row may still carry.
    if (i + 1 == chapter) {
      viewHolder.tvChapterTitle.setBackgroundResource(R.drawable.round_bg);
    } else {
      viewHolder.tvChapterTitle.setBackgroundResource(android.R.color.transparent);
    }
    return convertView;
  }

  class ViewHolder {
    TextView tvChapterTitle;
  }
}
