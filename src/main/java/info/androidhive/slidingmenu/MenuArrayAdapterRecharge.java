/*
 * Supplies image-only grid cells. For each position, it inflates gridview_row and sets the icon
 * from valuesimages at that index; values only sets the item count through the base ArrayAdapter.
 */
package info.androidhive.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elvono.app.R;

public class MenuArrayAdapterRecharge extends ArrayAdapter<String> {
  private final Context context;
  private final String[] values;
  private final Integer[] valuesimages;
  
  public MenuArrayAdapterRecharge(Context context, String[] values, Integer[] valuesimages) {
    super(context, R.layout.gridview_row, values);
    this.context = context;
    this.values = values;
    this.valuesimages = valuesimages;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates a new row on every call; convertView is not reused.
    View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
    
    // valuesimages needs an entry for every index of values, or this throws
    // ArrayIndexOutOfBoundsException.
    imageView.setImageResource(valuesimages[position]);
    
    return rowView;
  }
}
