/*
 * Reads the saved colors from shared preferences, keeps the entries that contain "#", shows them
 * in a two-column grid and opens ColorDetailActivity with the tapped entry.
 */
package com.evritor.colorpicker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evritor.colorpicker.recyclerview.recyclerviewadapter.SavedAdapter;
import com.evritor.colorpicker.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * It will be used to go all saved colors with a grid.
 */
public class AllSavedColorActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_saved_color);
		RecyclerView recyclerView = findViewById(R.id.recyclerViewSaved);
		recyclerView.setLayoutManager(new GridLayoutManager(this,2));
		SavedAdapter savedAdapter = new SavedAdapter();
		recyclerView.setAdapter(savedAdapter);
		List<String> list = new ArrayList<>();
		// The colors are stored as one comma-joined string, so splitting it yields one entry per
		// color.
		String savedAllColorString = SharedPrefs.getParam(getApplicationContext(),"savedAllColors");
		for (String s: savedAllColorString.split(","))
		{
			// Splitting can produce empty pieces, and pieces without "#" are dropped, so list
			// positions match the adapter's items.
			if(!s.isEmpty() && s.contains("#"))
			{
				list.add(s);
			}
		}
		savedAdapter.submitList(list);
		savedAdapter.setOnItemClickListener((itemView, position) ->
		{
			if(position >= 0 && position < list.size())
			{
				Intent intent = new Intent(AllSavedColorActivity.this,ColorDetailActivity.class);
				// The entry is passed unchanged under "selectedColor", the key ColorDetailActivity
				// reads.
				intent.putExtra("selectedColor",list.get(position));
				startActivity(intent);
			}
		});
	}
}
