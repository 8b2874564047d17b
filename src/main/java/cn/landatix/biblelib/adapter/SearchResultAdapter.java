/*
 * Backs a list of verse search results, showing each verse's book and a chapter:verse reference
 * above its unformatted text. The two reference numbers come from BibleHelper, which converts the
 * verse value the service loaded. setVerses swaps the backing list by reference without copying
 * it.
 */
package cn.landatix.biblelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.landatix.biblelib.R;
import cn.landatix.biblelib.model.BibleHelper;
import cn.landatix.biblelib.model.Verse;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
  private List<Verse> verses;
  private Context mContext;

  public SearchResultAdapter(Context context, List<Verse> verses) {
    this.verses = verses;
    mContext = context;
  }

  /**
   * Replaces the list that every later getCount, getItem and getView call reads.
   */
  public void setVerses(List<Verse> verses) {
    this.verses = verses;
  }

  @Override public int getCount() {
    return verses.size();
  }

  @Override public Object getItem(int i) {
    return verses.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int position, View convertView, ViewGroup viewGroup) {
    SearchResultViewHolder vh = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, null);
      vh = new SearchResultViewHolder();
      vh.tvReference = (TextView) convertView.findViewById(R.id.tvReference);
      vh.tvSearchResultTitle = (TextView) convertView.findViewById(R.id.tvSearchResultTitle);
      convertView.setTag(vh);
    } else {
      vh = (SearchResultViewHolder) convertView.getTag();
    }
    Verse verse = (Verse) getItem(position);
    // Only the first two entries of the returned array are used, filling the two %d slots; for
    // example, book "Gen" with [1, 3] shows "Gen 1:3".
    int[] verseIds = BibleHelper.getBibleHelper(mContext).getChapterVerse(verse.verse);
    vh.tvReference.setText(String.format("%s %d:%d", verse.book, verseIds[0], verseIds[1]));
    vh.tvSearchResultTitle.setText(verse.unformatted);
    return convertView;
  }

  public class SearchResultViewHolder {
    TextView tvReference;
    TextView tvSearchResultTitle;
  }
}
