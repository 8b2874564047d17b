/*
 * Backs a list of books, showing each book's human-readable title. The row whose title equals the
 * current-book string gets a visible check icon, bold text and a sky-blue colour. Rows are
 * recycled through a holder stored in the view's tag, so every bind sets each styled attribute in
 * both branches.
 */
package cn.landatix.biblelib.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.landatix.biblelib.R;
import cn.landatix.biblelib.model.Book;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;

public class BookAdapter extends BaseAdapter {
  Context mContext;
  /**
   * Starts empty, so before setCurrentBook is called only a book with an empty title would be
   * marked. It must not be null, because getView calls equals on it.
   */
  String currentBook = "";
  List<Book> books;

  public BookAdapter(Context context, List<Book> books) {
    mContext = context;
    this.books = books;
  }

  public void setCurrentBook(String current) {
    currentBook = current;
  }

  @Override public int getCount() {
    return books.size();
  }

  @Override public Object getItem(int i) {
    return books.get(i);
  }

  /**
   * The position doubles as the id, so an id names the same book only while the list is unchanged.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.book_item, null);
      viewHolder = new ViewHolder();
      viewHolder.tvBookName = (TextView) convertView.findViewById(R.id.tvBookName);
      viewHolder.ivCheck = (IconTextView) convertView.findViewById(R.id.ivCheck);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    String bookTitle = books.get(i).human;
    viewHolder.tvBookName.setText(bookTitle);
    // Compares against the human title, not the osis code, so the caller must pass the displayed
    // name.
    if (currentBook.equals(bookTitle)) {
      viewHolder.ivCheck.setVisibility(View.VISIBLE);
      viewHolder.tvBookName.setTypeface(Typeface.DEFAULT_BOLD);
      viewHolder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.skyBlueColor));
      viewHolder.ivCheck.setTextColor(mContext.getResources().getColor(R.color.skyBlueColor));
    } else {
      // Every attribute set in the other branch is reset here, because a recycled row may have
      // been the checked one. INVISIBLE keeps the icon's space in the layout.
      viewHolder.ivCheck.setVisibility(View.INVISIBLE);
      viewHolder.tvBookName.setTypeface(Typeface.DEFAULT);
      viewHolder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.white));
      viewHolder.ivCheck.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    return convertView;
  }

  class ViewHolder {
    TextView tvBookName;
    IconTextView ivCheck;
  }
}
