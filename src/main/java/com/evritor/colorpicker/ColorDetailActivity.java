package com.evritor.colorpicker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.evritor.colorpicker.data.ColorNames;
import com.evritor.colorpicker.data.RALColorNames;
import com.evritor.colorpicker.toastlib.ToastLib;

/**
 * This activity opens when saved color element is selected from AllSavedColorActivity's saved colors list.
 * You go to this activity with an intent and it will display the color in a cardview. And it will set 5 different
 * color names to textviews.
 * First one, color hexadecimal color code.
 * Second one, color name.
 * Third one, RAL colors' name.
 * Fourth one, rgb value of color.
 * And the last one, hsv value of color
 * Also there will be two buttons to copy or share all.
 */
@SuppressWarnings("ConstantConditions")
public class ColorDetailActivity extends AppCompatActivity
{
	/**
	 * Reads the "selectedColor" extra. The card is painted from the full string, alpha included,
	 * but the texts use the string with its first three characters removed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_detail);
		CardView card = findViewById(R.id.cardThird);
		TextView firstText = findViewById(R.id.firstText2);
		TextView secondText = findViewById(R.id.secondText2);
		TextView thirdText = findViewById(R.id.thirdText2);
		TextView fourthText = findViewById(R.id.fourthText2);
		TextView fifthText = findViewById(R.id.fifthText2);
		//copy code snippet to the clipboard whenever a text is clicked
		firstText.setOnClickListener(c ->
		{
			// An empty text is reported as a copy failure instead of putting an empty clip on the
			// clipboard. The four listeners below follow the same rule.
			if(firstText.getText() != null)
			{
				String text = firstText.getText().toString();
				if(text.length() > 0)
				{
					setClipboard(getApplicationContext(),text,false);
				}
				else
				{
					printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
				}
			}
		});
		secondText.setOnClickListener(c ->
		{
			if(secondText.getText() != null)
			{
				String text = secondText.getText().toString();
				if(text.length() > 0)
				{
					setClipboard(getApplicationContext(),text,false);
				}
				else
				{
					printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
				}
			}
		});
		thirdText.setOnClickListener(c ->
		{
			if(thirdText.getText() != null)
			{
				String text = thirdText.getText().toString();
				if(text.length() > 0)
				{
					setClipboard(getApplicationContext(),text,false);
				}
				else
				{
					printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
				}
			}
		});
		fourthText.setOnClickListener(c ->
		{
			if(fourthText.getText() != null)
			{
				String text = fourthText.getText().toString();
				if(text.length() > 0)
				{
					setClipboard(getApplicationContext(),text,false);
				}
				else
				{
					printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
				}
			}
		});
		fifthText.setOnClickListener(c ->
		{
			if(fifthText.getText() != null)
			{
				String text = fifthText.getText().toString();
				if(text.length() > 0)
				{
					setClipboard(getApplicationContext(),text,false);
				}
				else
				{
					printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
				}
			}
		});
		ImageView copyAllButton = findViewById(R.id.copyAll2);
		ImageView shareAllButton = findViewById(R.id.shareAll2);
		//get intent from selected color element at all saved colors list
		String selectedColor = getIntent().getStringExtra("selectedColor");
		// A missing extra, or one of three characters or fewer, leaves every field but the first
		// empty. Copy all and share all then carry only the failure message.
		if(selectedColor != null && selectedColor.length() > 3)
		{
			// Expects "#AARRGGBB". "#FF336699" gives "#336699", so names, RGB and HSV describe
			// only the colour channels.
			String hexColor = "#" + selectedColor.substring(3);
			firstText.setText(selectedColor);
			secondText.setText(ColorNames.getNameColor(hexColor));
			thirdText.setText(RALColorNames.getRALColorName(hexColor));
			fourthText.setText(hexToRGB(hexColor));
			fifthText.setText(hexToHSV(hexColor));
			//change the color of the texts to appropriate color according to background color at cardview
			if(hexColor.charAt(1) == 'F' || hexColor.charAt(3) == 'F')
			{
				// Dark text and icons are used when the first red digit or first green digit is an
				// uppercase 'F', meaning red or green is at least 0xF0. A lowercase 'f' does not
				// match.
				firstText.setTextColor(Color.BLACK);
				secondText.setTextColor(Color.BLACK);
				thirdText.setTextColor(Color.BLACK);
				fourthText.setTextColor(Color.BLACK);
				fifthText.setTextColor(Color.BLACK);
				copyAllButton.setImageResource(R.drawable.copy_im_black);
				shareAllButton.setImageResource(R.drawable.share_im_black);
			}
			else
			{
				firstText.setTextColor(Color.WHITE);
				secondText.setTextColor(Color.WHITE);
				thirdText.setTextColor(Color.WHITE);
				fourthText.setTextColor(Color.WHITE);
				fifthText.setTextColor(Color.WHITE);
				copyAllButton.setImageResource(R.drawable.copy_im);
				shareAllButton.setImageResource(R.drawable.share_im);
			}
			//set cardview's color
			card.setCardBackgroundColor(Color.parseColor(selectedColor));
		}
		else
		{
			firstText.setText(R.string.color_parse_failed);
		}
		//copy all texts
		copyAllButton.setOnClickListener(c ->
		{
			// Non-empty texts are joined in display order, each followed by a newline, so the
			// result keeps a trailing newline. The share button below builds the same text.
			StringBuilder stringBuilder = new StringBuilder();
			String newLine = "\n";
			if(firstText.getText() != null && !firstText.getText().toString().isEmpty())
			{
				stringBuilder.append(firstText.getText().toString()).append(newLine);
			}
			if(secondText.getText() != null && !secondText.getText().toString().isEmpty())
			{
				stringBuilder.append(secondText.getText().toString()).append(newLine);
			}
			if(thirdText.getText() != null && !thirdText.getText().toString().isEmpty())
			{
				stringBuilder.append(thirdText.getText().toString()).append(newLine);
			}
			if(fourthText.getText() != null && !fourthText.getText().toString().isEmpty())
			{
				stringBuilder.append(fourthText.getText().toString()).append(newLine);
			}
			if(fifthText.getText() != null && !fifthText.getText().toString().isEmpty())
			{
				stringBuilder.append(fifthText.getText().toString()).append(newLine);
			}
			String text = stringBuilder.toString();
			if(text.length() > 0)
			{
				setClipboard(getApplicationContext(),text,true);
			}
			else
			{
				printOnScreen(getString(R.string.copy_failed),ToastLib.TYPES.ERROR.getType());
			}
		});
		//share all texts
		shareAllButton.setOnClickListener(c ->
		{
			StringBuilder stringBuilder = new StringBuilder();
			String newLine = "\n";
			if(firstText.getText() != null && !firstText.getText().toString().isEmpty())
			{
				stringBuilder.append(firstText.getText().toString()).append(newLine);
			}
			if(secondText.getText() != null && !secondText.getText().toString().isEmpty())
			{
				stringBuilder.append(secondText.getText().toString()).append(newLine);
			}
			if(thirdText.getText() != null && !thirdText.getText().toString().isEmpty())
			{
				stringBuilder.append(thirdText.getText().toString()).append(newLine);
			}
			if(fourthText.getText() != null && !fourthText.getText().toString().isEmpty())
			{
				stringBuilder.append(fourthText.getText().toString()).append(newLine);
			}
			if(fifthText.getText() != null && !fifthText.getText().toString().isEmpty())
			{
				stringBuilder.append(fifthText.getText().toString()).append(newLine);
			}
			String text = stringBuilder.toString();
			if(text.length() > 0)
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,text);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent,"Share All"));
			}
			else
			{
				printOnScreen(getString(R.string.share_failed),ToastLib.TYPES.ERROR.getType());
			}
		});
	}

	/**
	 * convert hex to rgb
	 * @param hex is the hex color which will convert to rgb color
	 * @return rgb format color
	 */
	private String hexToRGB(String hex)
	{
		StringBuilder sb = new StringBuilder();
		hex = hex.replace("#","");
		// Only 8 or 6 digits are handled; any other length gives an empty string. With 8 digits
		// all four bytes are printed in order, so "FF336699" gives "rgb(255, 51, 102, 153)". A
		// non-hex digit throws NumberFormatException.
		switch(hex.length())
		{
			case 8:
				return sb.append("rgb(").append(Integer.valueOf(hex.substring(0,2),16)).append(", ")
						.append(Integer.valueOf(hex.substring(2,4),16)).append(", ")
						.append(Integer.valueOf(hex.substring(4,6),16)).append(", ")
						.append(Integer.valueOf(hex.substring(6,8),16)).append(")").toString();
			case 6:
				return sb.append("rgb(").append(Integer.valueOf(hex.substring(0,2),16)).append(", ")
						.append(Integer.valueOf(hex.substring(2,4),16)).append(", ")
						.append(Integer.valueOf(hex.substring(4,6),16)).append(")").toString();
			default:
				break;
		}
		return "";
	}

	/**
	 * This function convert hex color to hsv color
	 * @param hex hex color
	 * @return returns hsv value of given hex color
	 */
	static String hexToHSV(String hex)
	{
		hex = hex.replace("#","");
		// Only the last six digits are used, so a leading alpha byte is ignored. Fewer than six
		// digits makes substring throw.
		if(hex.length() > 6)
		{
			hex = hex.substring(hex.length() - 6);
		}
		double r = Integer.valueOf(hex.substring(0,2),16) / 255.0;
		double g = Integer.valueOf(hex.substring(2,4),16) / 255.0;
		double b = Integer.valueOf(hex.substring(4,6),16) / 255.0;

		double v;
		double min;
		double max;
		double delta;

		//calculate min and max value
		max = Math.max(r,Math.max(g,b));
		min = Math.min(r,Math.min(g,b));

		//find delta
		delta = max - min;
		//find v
		v = max * 100;

		// Set Hue Default
		double h = -1;

		//Find Hue
		if(max == min)
		{
			// Grey has a delta of zero, so hue is fixed at 0 instead of dividing by it.
			h = 0;
		}
		else if(max == r)
		{
			// Adding 360 before the modulo keeps hue in [0, 360) when g is below b.
			h = (60 * ((g - b) / delta) + 360) % 360;
		}
		else if(max == g)
		{
			h = (60 * ((b - r) / delta) + 120) % 360;
		}
		else if(max == b)
		{
			h = (60 * ((r - g) / delta) + 240) % 360;
		}

		// Set Saturation Default
		double s = 0;

		//Find Saturation
		if(max != 0)
		{
			// Black has max 0, so saturation stays 0 rather than dividing by zero.
			s = (delta / max) * 100;
		}

		// Each value is truncated, not rounded. "#FF8000" gives h = 60 * 128/255 ≈ 30.1, s = 100,
		// v = 100, so "hsv(30, 100, 100)".
		return "hsv(" + (int) h + ", " + (int) s + ", " + (int) v + ")";
	}

	/**
	 * copy the selected text to the clipboard
	 * @param context The Context instance you need to get a clipboard.
	 * @param text    The text to put in clipboard.
	 * @param isAllCopied whether all texts were copied at once
	 */
	private void setClipboard(Context context,String text,boolean isAllCopied)
	{
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("Text",text);
		try
		{
			// A SecurityException from the clipboard is logged and shown as a copy error.
			// Otherwise the message depends on whether everything was copied at once.
			clipboardManager.setPrimaryClip(clipData);
			if(isAllCopied)
			{
				printOnScreen(getString(R.string.copied_all),ToastLib.TYPES.INFO.getType());
			}
			else
			{
				printOnScreen(getString(R.string.copied),ToastLib.TYPES.INFO.getType());
			}
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
			printOnScreen(getString(R.string.copy_error),ToastLib.TYPES.ERROR.getType());
		}
	}

	/**
	 * print given text to the screen.
	 * @param text is the text which you want to display for a short time
	 * @param type the toast type used to display the text
	 */
	private void printOnScreen(String text,int type)
	{
		// On API level 25 only, a short Snackbar on the content view is shown and the type is
		// ignored. An IllegalStateException from it is only logged.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
		{
			try
			{
				Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),text,Snackbar.LENGTH_SHORT).show();
			}
			catch(IllegalStateException error)
			{
				error.printStackTrace();
			}
		}
		else
		{
			if(ToastLib.TYPES.INFO.getType() == type)
			{
				ToastLib.infoToast(this,text);
			}
			else if(ToastLib.TYPES.ERROR.getType() == type)
			{
				ToastLib.errorToast(this,text);
			}
			else
			{
				// Any type other than INFO or ERROR is shown as a success toast.
				ToastLib.successToast(this,text);
			}
		}
	}
}
