/*
 * Supplies list rows for an AdapterView, one TextView per Model showing its name in white and in
 * its own bundled font. Row position indexes both the model list and the Fonts path array, so row
 * n uses font file n+1. Every row view is built new, and its typeface is loaded from the app's
 * assets each time getView runs.
 */
package com.galrovel.quote.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	Activity activity;
	private ArrayList<Model> mylist;
	private LayoutInflater inflater;
	/**
	 * Asset paths relative to the assets folder; there are 22 entries, indexed by row position in
	 * getView.
	 */
	private String[] Fonts = {"fonts/font_1.ttf",
								"fonts/font_2.ttf",
								"fonts/font_3.ttf",
								"fonts/font_4.ttf",
								"fonts/font_5.ttf",
								"fonts/font_6.ttf",
								"fonts/font_7.ttf",
								"fonts/font_8.ttf",
								"fonts/font_9.ttf",
								"fonts/font_10.ttf",
								"fonts/font_11.ttf",
								"fonts/font_12.ttf",
								"fonts/font_13.ttf",
								"fonts/font_14.ttf",
								"fonts/font_15.ttf",
								"fonts/font_16.ttf",
								"fonts/font_17.ttf",
								"fonts/font_18.ttf",
								"fonts/font_19.ttf",
								"fonts/font_20.ttf",
								"fonts/font_21.ttf",
								"fonts/font_22.ttf"};

	private Context context;

	@SuppressLint("WrongConstant")
	public MyAdapter(Activity activity, ArrayList<Model> mylist,Context context) {

		// The inflater comes from the activity passed in, while fonts are read from the separate
		// context argument.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.mylist = mylist;
		this.context = context;
	}

	
	@Override
	public int getCount() {

		return mylist.size();
	}

	
	@Override
	public Object getItem(int position) {
	
		// Returns the position itself, not the Model, so callers must look up mylist to get the
		// item.
		return position;
	}

	
	@Override
	public long getItemId(int position) {
	
		return position;
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		 // The recycled view is ignored and a new row is inflated on every call; with a null
		 // parent, the root's layout_ attributes from XML are not applied.
		 View rowView = inflater.inflate(R.layout.activity_mylist, null);
		 TextView textViewname = (TextView) rowView.findViewById(R.id.textViewName);

		 textViewname.setText(mylist.get(position).getName());
		textViewname.setTextColor(Color.WHITE);
		// createFromAsset reads the font file again on every call, because no Typeface is cached
		// between calls.
		textViewname.setTypeface(Typeface.createFromAsset(context.getAssets(), Fonts[position]));
		return rowView;
	}



}
