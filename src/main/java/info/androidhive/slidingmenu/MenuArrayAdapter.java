/*
 * Supplies grid cells that each show the label from values and, depending on gate, the icon from
 * valuesimages at the same index. An empty gate shows the icon; any other gate hides the image and
 * enlarges the label.
 */
package info.androidhive.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvono.app.R;

public class MenuArrayAdapter extends ArrayAdapter<String> {
  private final Context context;
  private final String[] values;
  private final Integer[] valuesimages;
  private final String gate;
  
  /**
   * When gate is empty, valuesimages must have an entry for every index of values. The base class
   * receives gridview_row, but getView inflates homegrid_row.
   */
  public MenuArrayAdapter(Context context, String[] values, Integer[] valuesimages, String gate) {
    super(context, R.layout.gridview_row, values);
    this.context = context;
    this.values = values;
    this.valuesimages = valuesimages;
    this.gate=gate;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh row is inflated on every call; convertView is not reused.
    View rowView = inflater.inflate(R.layout.homegrid_row, parent, false);
    TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
    textView.setText(values[position]);
    // With an empty gate show the icon, otherwise text only
    if(gate.equalsIgnoreCase("")){
    	imageView.setImageResource(valuesimages[position]);
    }
    else{
    	imageView.setVisibility(View.GONE);
    	// With no unit given, the size is in scaled pixels (sp).
    	textView.setTextSize(18);
    }
    
    return rowView;
  }
}
