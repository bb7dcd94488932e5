/*
 * Runs the main color-picking screen. An image becomes the palette of a ColorPickerView, and each
 * picked color is shown as its hex code, a color name, an RGB text and a RAL name. The palette
 * comes from a bundled drawable, the gallery, the camera or a URL. Gallery and camera share one
 * result launcher. A URL load first passes an online probe and a Content-Type check on a worker
 * thread, then runs as a Volley request. Each pick also fills one of three recent swatches in
 * rotation, kept in the static Constants.colorList. The banner loads through the consent
 * observer's callback, and the ad view follows the activity's pause, resume and destroy.
 */
package com.evritor.colorpicker;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.evritor.colorpicker.constants.Constants;
import com.evritor.colorpicker.data.ColorNames;
import com.evritor.colorpicker.data.RALColorNames;
import com.evritor.colorpicker.data.RGBColorNames;
import com.evritor.colorpicker.licenses.License;
import com.evritor.colorpicker.licenses.LicenseDialog;
import com.evritor.colorpicker.licenses.LicenseHolder;
import com.evritor.colorpicker.toastlib.ToastLib;
import com.evritor.colorpicker.util.SharedPrefs;
import com.evritor.colorpicker.util.consentmanager.ConsentManager;
import com.evritor.colorpicker.util.consentmanager.ConsentManagerObserverImpl;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ColorPickerActivity extends AppCompatActivity {

    private AdView mAdView;
    private ConsentManager consentManager;
    private LinearLayout linearLayout;

    /**
     * Used by both the gallery button and the camera button. The result callback tells them apart
     * by whether the returned Intent carries a Uri.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Created on the first URL load and reused by later loads. It stays null if no URL is ever
     * loaded, which is why onDestroy checks it.
     */
    private RequestQueue queue;
    private ColorPickerView colorPickerView;
    /**
     * Which recent swatch the next picked color fills. The color listener cycles it 0, 1, 2, 0, so
     * the fourth pick overwrites the first swatch.
     */
    private int indexCircular = 0;
    /**
     * Collects the third-party license entries that the license button's dialog lists.
     */
    private LicenseHolder licenseHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        colorPickerView = findViewById(R.id.colorPickerView);

        // Nothing waits for initialization to finish; the listener is empty, and the banner
        // request is started through the consent observer instead.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        linearLayout = findViewById(R.id.linearLayout);
        final FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an ad.
        mAdView = new AdView(ColorPickerActivity.this);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The ad view joins its container here but gets no size or request until loadBanner, which
        // sets both.
        adContainerView.addView(mAdView);

        ConsentManagerObserverImpl consentManagerObserver = ConsentManagerObserverImpl.getInstance();
        // Any change the consent manager reports is recorded on the shared observer as consent
        // given.
        ConsentManager.OnChanged onChanged = () -> {
            // Check if user has responded with consent
            consentManagerObserver.writeConsent(true);
        };

        consentManager = new ConsentManager(this);
        consentManager.start(ColorPickerActivity.this, onChanged);

        // loadBanner is handed to the observer, which decides when it runs. Both the ad view and
        // linearLayout are assigned above, so loadBanner can use them whenever it is called.
        consentManagerObserver.controlConsent(this::loadBanner);

        // Keeps the soft keyboard hidden when the screen opens, even though the URL field is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Drawable myIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_1, null);
        // Until the user picks another image, the palette is the bundled icon drawable.
        colorPickerView.setPaletteDrawable(myIcon);

        Button btAd = findViewById(R.id.buttonAd);

        // The privacy button appears only when the consent manager says the privacy form can be
        // reopened. A form error is shown as an error toast.
        if (consentManager.isPrivacySettingsButtonEnabled()) {
            btAd.setVisibility(View.VISIBLE);
            btAd.setOnClickListener(v -> consentManager.showPrivacyFormAgain(ColorPickerActivity.this, formError -> {
                if (formError != null)
                    printOnScreen(formError.getMessage(), ToastLib.TYPES.ERROR.getType());
            }));
        } else {
            btAd.setVisibility(View.GONE);
        }

        // The same visibility check runs once more after 10000 ms. This way the button follows
        // whatever state the consent manager reaches after start, not only its state at creation.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (consentManager.isPrivacySettingsButtonEnabled()) {
                btAd.setVisibility(View.VISIBLE);
                btAd.setOnClickListener(v -> consentManager.showPrivacyFormAgain(ColorPickerActivity.this, formError -> {
                    if (formError != null)
                        printOnScreen(formError.getMessage(), ToastLib.TYPES.ERROR.getType());
                }));
            } else {
                btAd.setVisibility(View.GONE);
            }
        }, 10000);


        colorPickerView.setColorListener(
                (ColorEnvelopeListener) (envelope, fromUser) -> {

                    ImageView colorImage = findViewById(R.id.colorImage);
                    // SRC_ATOP keeps the background drawable's shape and alpha and replaces its
                    // color with the picked one.
                    colorImage.getBackground().setColorFilter(new PorterDuffColorFilter(envelope.getColor(), PorterDuff.Mode.SRC_ATOP));

                    TextView textColorName = findViewById(R.id.textColorName);
                    TextView textHexName = findViewById(R.id.textHexName);
                    TextView textRGBName = findViewById(R.id.textRGBName);
                    TextView textRALName = findViewById(R.id.textRALName);

                    // Worked example: for an envelope hex code FF3366CC, colorHex is #FF3366CC.
                    // colorRGB drops the # and the alpha pair and adds a new #, giving #3366CC,
                    // which the three name lookups receive.
                    String colorHex = "#" + envelope.getHexCode();
                    String colorRGB = "#" + colorHex.substring(3);
                    textColorName.setText(colorHex);
                    textHexName.setText(ColorNames.getNameColor(colorRGB));
                    textRGBName.setText(RGBColorNames.hex2Rgb(colorRGB));
                    textRALName.setText(RALColorNames.getRALColorName(colorRGB));
                    // The full ARGB string is stored in the swatch at indexCircular, and the index
                    // then advances, wrapping from 3 back to 0.
                    setColorImageViews(colorHex, indexCircular);
                    indexCircular = indexCircular + 1;
                    if (indexCircular == 3)
                        indexCircular = 0;
                });

        // Hidden at start and shown only while a URL image request is running.
        ProgressBar progressBar = findViewById(R.id.progressURL);// loading
        progressBar.setVisibility(View.INVISIBLE);

        ImageView colorImage1 = findViewById(R.id.colorImage1);
        ImageView colorImage2 = findViewById(R.id.colorImage2);
        ImageView colorImage3 = findViewById(R.id.colorImage3);

        // Each swatch passes the list size read at tap time, so selectColorImageView ignores a
        // swatch not filled yet. Before any pick the size is 0, and all three taps do nothing.
        colorImage1.setOnClickListener(v -> selectColorImageView(Constants.colorList.size(), 0));

        colorImage2.setOnClickListener(v -> selectColorImageView(Constants.colorList.size(), 1));

        colorImage3.setOnClickListener(v -> selectColorImageView(Constants.colorList.size(), 2));
        licenseHolder = new LicenseHolder();
        License cpv = new License(
                "https://github.com/skydoves/ColorPickerView",
                "APACHE 2.0", "https://github.com/skydoves/ColorPickerView#license",
                "com.github.skydoves:colorpickerview");
        licenseHolder.addLicense(cpv);

        License openSans = new License("https://fonts.google.com/specimen/Open+Sans+Condensed?query=open#about",
                "APACHE 2.0", "https://fonts.google.com/specimen/Open+Sans+Condensed?query=open#about",
                "Open Sans Condensed");
        licenseHolder.addLicense(openSans);
        // The dialog text is the holder's entries followed by the two fixed license texts from
        // License, joined as one string.
        findViewById(R.id.button3).setOnClickListener(v -> LicenseDialog.showMessageOKCancel(licenseHolder.getLicenses()
                + License.apacheCPV() + License.apache(), ColorPickerActivity.this, null));

        findViewById(R.id.button).setOnClickListener(v -> {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            activityResultLauncher.launch(photoPickerIntent);
        });

        EditText inputUrl = findViewById(R.id.inputUrl);

        findViewById(R.id.clearEdit).setOnClickListener(v -> inputUrl.setText(""));

        findViewById(R.id.button2).setOnClickListener(v -> {
            // The text is read here on the main thread; the worker thread below only receives the
            // finished string.
            String url = inputUrl != null ? inputUrl.getText().toString() : "";
            // isOnline and checkUrl each wait up to 3 s, so they run on a worker thread and only
            // their outcome comes back to the main thread.
            new Thread(() -> {
                boolean online = isOnline();
                // Short-circuiting means checkUrl runs only when online and the URL is non-empty.
                // An empty URL and a non-image URL both end in the url_empty message.
                boolean image = online && !url.equals("") && checkUrl(url);
                runOnUiThread(() -> {
                    if (!online) {
                        printOnScreen(getString(R.string.there_is_no_internet_connection), ToastLib.TYPES.ERROR.getType());
                    } else if (image) {
                        // The bar stays until getImageFromURL's request ends.
                        progressBar.setVisibility(View.VISIBLE);
                        getImageFromURL(url);
                    } else {
                        printOnScreen(getString(R.string.url_empty), ToastLib.TYPES.ERROR.getType());
                    }
                });
            }).start();
        });

        // The camera result comes back through the same launcher as the gallery result.
        findViewById(R.id.button4).setOnClickListener(v -> dispatchTakePictureIntent());

        // These are the fields the color listener fills. The save, copy and share handlers below
        // read whatever they currently show.
        TextView textColorName = findViewById(R.id.textColorName);
        TextView textHexName = findViewById(R.id.textHexName);
        TextView textRGBName = findViewById(R.id.textRGBName);
        TextView textRALName = findViewById(R.id.textRALName);

        findViewById(R.id.saveColor).setOnClickListener(v -> {

            String textColor = null;
            if (textColorName.getText() != null)
                textColor = textColorName.getText().toString();

            // Only non-empty text that contains # is saved.
            if (textColor != null && (textColor.isEmpty() || !textColor.contains("#")))
                return;

            // Saved colors are one comma-joined string under savedAllColors. Example: a stored
            // ",#FF3366CC" plus a save of #FF00FF00 becomes ",#FF3366CC,#FF00FF00".
            String savedAllColors = SharedPrefs.getParam(getApplicationContext(), "savedAllColors") + "," + textColor;
            SharedPrefs.setParam(getApplicationContext(), "savedAllColors", savedAllColors);
            printOnScreen(getString(R.string.color_saved), ToastLib.TYPES.SUCCESS.getType());
        });
        findViewById(R.id.copyAllCard).setOnClickListener(v -> {
            // Builds one line such as "#FF3366CC - name - rgb - RAL", skipping any field whose
            // text is null.
            StringBuilder stringBuilder = new StringBuilder();
            if (textColorName.getText() != null) {
                stringBuilder.append(textColorName.getText().toString()).append(" - ");
            }
            if (textHexName.getText() != null) {
                stringBuilder.append(textHexName.getText().toString()).append(" - ");
            }
            if (textRGBName.getText() != null) {
                stringBuilder.append(textRGBName.getText().toString()).append(" - ");
            }
            if (textRALName.getText() != null) {
                stringBuilder.append(textRALName.getText().toString());
            }
            // The clipboard is written and the toast shown only if at least one field contributed
            // text.
            if (stringBuilder.length() > 0) {
                setClipboard(ColorPickerActivity.this, stringBuilder.toString());
                printOnScreen(getString(R.string.copied_all), ToastLib.TYPES.SUCCESS.getType());
            }

        });
        // Sends the same joined text as copy-all, but through the system share chooser.
        findViewById(R.id.shareColor).setOnClickListener(v -> {
            StringBuilder stringBuilder = new StringBuilder();
            if (textColorName.getText() != null) {
                stringBuilder.append(textColorName.getText().toString()).append(" - ");
            }
            if (textHexName.getText() != null) {
                stringBuilder.append(textHexName.getText().toString()).append(" - ");
            }
            if (textRGBName.getText() != null) {
                stringBuilder.append(textRGBName.getText().toString()).append(" - ");
            }
            if (textRALName.getText() != null) {
                stringBuilder.append(textRALName.getText().toString());
            }
            if (stringBuilder.length() > 0) {
                shareData(stringBuilder.toString());
            }
        });

        // Opens the saved-colors list, which reads what the save handler stores.
        findViewById(R.id.button5).setOnClickListener(v -> startActivity(new Intent(ColorPickerActivity.this,
                AllSavedColorActivity.class)));

        findViewById(R.id.button6).setOnClickListener(v -> startActivity(new Intent(ColorPickerActivity.this,
                MixColorActivity.class)));


        // Tapping any of the four fields copies just that field's text.
        textColorName.setOnClickListener(c -> {
            setClipboard(c.getContext(), textColorName.getText().toString());
            printOnScreen(getString(R.string.copied), ToastLib.TYPES.SUCCESS.getType());
        });

        textHexName.setOnClickListener(c -> {
            setClipboard(c.getContext(), textHexName.getText().toString());
            printOnScreen(getString(R.string.copied), ToastLib.TYPES.SUCCESS.getType());
        });

        textRGBName.setOnClickListener(c -> {
            setClipboard(c.getContext(), textRGBName.getText().toString());
            printOnScreen(getString(R.string.copied), ToastLib.TYPES.SUCCESS.getType());
        });

        textRALName.setOnClickListener(c -> {
            setClipboard(c.getContext(), textRALName.getText().toString());
            printOnScreen(getString(R.string.copied), ToastLib.TYPES.SUCCESS.getType());
        });


        // Registered during onCreate, before any button can call launch. The activity result API
        // requires registration before the activity starts.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelled or failed picks and captures leave the palette unchanged.
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            Intent data = result.getData();
                            Uri selectedImage = data.getData();
                            // A gallery pick returns a content Uri. The capture intent is launched
                            // without an output location, so it returns only a small thumbnail
                            // Bitmap under the "data" extra, which the else branch handles.
                            if (selectedImage != null) {
                                // try-with-resources closes the stream once decoding is done,
                                // including when decoding fails.
                                try (InputStream stream = getContentResolver().openInputStream(selectedImage)) {
                                    Bitmap myBitmap = BitmapFactory.decodeStream(stream);
                                    // Scaled to the window width and the picker height so the
                                    // image fills the picker. A 0 from a view not yet measured
                                    // falls back to 300 px, because createScaledBitmap throws on a
                                    // zero size.
                                    int w = getWindow().getDecorView().getWidth();
                                    int h = colorPickerView.getHeight();

                                    // filter false skips bilinear smoothing, so every pixel keeps
                                    // a color taken directly from the source image, not a blend of
                                    // neighbours.
                                    Bitmap bitmapResized = Bitmap.createScaledBitmap(
                                            myBitmap,
                                            w > 0 ? w : 300,
                                            h > 0 ? h : 300,
                                            false);

                                    Drawable newDrawable = new BitmapDrawable(getResources(), bitmapResized);
                                    colorPickerView.setPaletteDrawable(newDrawable);

                                } catch (IOException e) {
                                    // Only IOException is caught here; after it the previous
                                    // palette remains.
                                    e.printStackTrace();
                                }
                            } else {
                                Bundle extras = data.getExtras();
                                // The thumbnail is handled with the same size rules as a gallery
                                // image.
                                Bitmap imageBitmap = (Bitmap) extras.get("data");
                                if (imageBitmap != null) {
                                    int w = getWindow().getDecorView().getWidth();
                                    int h = colorPickerView.getHeight();

                                    Bitmap bitmapResized = Bitmap.createScaledBitmap(
                                            imageBitmap,
                                            w > 0 ? w : 300,
                                            h > 0 ? h : 300,
                                            false);

                                    Drawable newDrawable = new BitmapDrawable(getResources(), bitmapResized);
                                    colorPickerView.setPaletteDrawable(newDrawable);

                                }
                            }
                        }

                    }
                }
        );
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the receiving app each time.
     */
    private void shareData(String data) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share All Details"));
    }

    /**
     * Restores a recent swatch's color into the main swatch and the four text fields, as if it had
     * just been picked.
     */
    private void selectColorImageView(int size, int selected) {
        // size is the list size, so a swatch with no stored color yet is ignored instead of
        // throwing IndexOutOfBoundsException.
        if (selected >= size)
            return;
        ImageView colorImage = findViewById(R.id.colorImage);

        try {
            // Color.parseColor accepts the stored #AARRGGBB form. It runs first, so an unparsable
            // entry throws before any field changes, and the catch below leaves the screen as it
            // was.
            colorImage.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(Constants.colorList.get(selected)), PorterDuff.Mode.SRC_ATOP));
            TextView textColorName = findViewById(R.id.textColorName);
            TextView textHexName = findViewById(R.id.textHexName);
            TextView textRGBName = findViewById(R.id.textRGBName);
            TextView textRALName = findViewById(R.id.textRALName);

            String colorHex = Constants.colorList.get(selected);
            // Same alpha-dropping step as the color listener: #FF3366CC gives #3366CC.
            String colorRGB = "#" + colorHex.substring(3);
            textColorName.setText(colorHex);
            textHexName.setText(ColorNames.getNameColor(colorRGB));
            textRGBName.setText(RGBColorNames.hex2Rgb(colorRGB));
            textRALName.setText(RALColorNames.getRALColorName(colorRGB));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a picked color in slot selected of Constants.colorList and tints the matching swatch
     * view.
     */
    private void setColorImageViews(String color, int selected) {

        ImageView colorImage1 = findViewById(R.id.colorImage1);
        ImageView colorImage2 = findViewById(R.id.colorImage2);
        ImageView colorImage3 = findViewById(R.id.colorImage3);

        // The swatch is tinted with the opaque RGB part, so a translucent pick still shows a solid
        // swatch. The list keeps the full ARGB string.
        String colorRGB = "#" + color.substring(3);
        // Index selected holds the color of swatch selected: replaced once it exists, else added.
        // The 0, 1, 2 rotation adds one entry per call until all three exist.
        if (selected < Constants.colorList.size())
            Constants.colorList.set(selected, color);
        else
            Constants.colorList.add(selected, color);

        // Only slots 0 to 2 have views. Any other index would update the list but tint nothing.
        switch (selected) {
            case 0 -> {
                try {
                    colorImage1.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorRGB), PorterDuff.Mode.SRC_ATOP));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            case 1 -> {
                try {
                    colorImage2.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorRGB), PorterDuff.Mode.SRC_ATOP));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            case 2 -> {
                try {
                    colorImage3.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorRGB), PorterDuff.Mode.SRC_ATOP));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * With no app to handle image capture, launch throws ActivityNotFoundException. It is caught,
     * and the tap then does nothing.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            activityResultLauncher.launch(takePictureIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the primary clip with plain text under the label "Text".
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text", text);
        clipboard.setPrimaryClip(clip);
    }

    private void getImageFromURL(String colorURL) {
        // One request queue serves every load; onDestroy stops it.
        if (queue == null)
            queue = Volley.newRequestQueue(ColorPickerActivity.this);
        // This is the bar the URL button showed. Both request callbacks below hide it again.
        ProgressBar progressBar = findViewById(R.id.progressURL);
        // Volley decodes the image within the content view's width and height, keeping its aspect
        // ratio under FIT_CENTER. The success callback then stretches it to the window width and
        // the picker height and makes it the palette. Volley delivers both callbacks on the main
        // thread.
        ImageRequest imageRequest = new ImageRequest(colorURL, bitmap -> {
            Bitmap bitmapResized = Bitmap.createScaledBitmap(
                    bitmap,
                    getWindow().getDecorView().getWidth(),
                    colorPickerView.getHeight(),
                    false);
            BitmapDrawable palette = new BitmapDrawable(getResources(), bitmapResized);
            colorPickerView.setPaletteDrawable(palette);
            progressBar.setVisibility(View.INVISIBLE);
        },
                getWindow().getDecorView().findViewById(android.R.id.content).getWidth(), //Image width
                getWindow().getDecorView().findViewById(android.R.id.content).getHeight(), //Image height
                ImageView.ScaleType.FIT_CENTER, //Image scale type
                null, //Image decode configuration
                error -> progressBar.setVisibility(View.INVISIBLE)); //Error listener
        // A failed request only hides the progress bar and leaves the current palette unchanged.
        queue.add(imageRequest);
    }

    /**
     * Checks for a connection to the internet.
     *
     * @return boolean
     */
    private boolean isOnline() {

        //check if connected to the internet.
        final boolean[] online = {false};
        // The probe's address comes from the "probeHost" and "probePort" settings, by default
        // a public DNS server on port 53.
        String host = SharedPrefs.getParam(getApplicationContext(), "probeHost");
        // The probe reads both settings on every call, so a changed host or port takes effect on
        // the next button press.
        String port = SharedPrefs.getParam(getApplicationContext(), "probePort");
        // A fresh single-thread executor is used per call. shutdown lets it finish its one task
        // and end, so awaitTermination returns as soon as the probe completes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // Only a successful connect followed by a close sets the result to true.
                Socket socket = new Socket();
                // A TCP connect to the probe's address counts as being online. The connect
                // timeout is 1500 ms.
                SocketAddress socketAddress = new InetSocketAddress(host.isEmpty() ? "8.8.8.8" : host,
                        port.isEmpty() ? 53 : Integer.parseInt(port)); //google dns, port 53
                socket.connect(socketAddress, 1500);
                socket.close();
                // The result goes through an array element because a lambda cannot assign a local
                // variable. The caller reads it after awaitTermination.
                online[0] = true;
            } catch (IOException e) {
                online[0] = false;
            }
        });
        executor.shutdown();

        try {
            // The caller blocks for up to 3000 ms. If the worker has not finished, or the wait is
            // interrupted, online[0] is still false and the method reports offline.
            executor.awaitTermination(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return online[0];
    }

    private boolean checkUrl(String colorURL) {
        //check if colorURL is image
        AtomicBoolean isImage = new AtomicBoolean(false);
        // Same executor pattern as isOnline. The AtomicBoolean carries the worker's answer back to
        // the caller.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                URL url = new URL(colorURL);
                URLConnection connection = url.openConnection();
                // getHeaderField makes the request and reads the response headers. For example,
                // "image/png" gives true, while "text/html; charset=utf-8" or a missing header
                // gives false.
                String contentType = connection.getHeaderField("Content-Type");
                // The connection is dropped once the header is read, because the body is not
                // needed for the check.
                if (connection instanceof HttpURLConnection)
                    ((HttpURLConnection) connection).disconnect();
                boolean image = contentType != null && contentType.startsWith("image/");
                isImage.set(image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        executor.shutdown();

        try {
            // A server slower than 3 s leaves isImage false, and the URL is then reported as empty
            // or not an image.
            executor.awaitTermination(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Runs on the button's worker thread, so the network request never blocks the main thread.
        return isImage.get();
    }

    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Gives an anchored adaptive size for the current orientation.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // The container is made 30 px taller than the banner so the banner fits with some room
        // around it.
        params.height = adSize.getHeightInPixels(getApplicationContext()) + 30;
        linearLayout.setLayoutParams(params);

        // The size must be set before loadAd, because an ad view cannot load without a size.
        mAdView.setAdSize(adSize);
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        //Code to get adSize screen friendly
        DisplayMetrics display;
        float widthPixels;
        float density;
        // From API 30 the width comes from the window's current bounds; older versions read the
        // default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = this.getWindowManager().getCurrentWindowMetrics().getBounds();
            widthPixels = bounds.width();
            density = ColorPickerActivity.this.getResources().getDisplayMetrics().density;
        } else {
            display = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(display);
            widthPixels = display.widthPixels;
            density = display.density;
        }

        // Converts pixels to dp. Example: 1080 px at density 2.75 gives 392.7, truncated to 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // The ad view, the request queue and the consent manager are torn down before
        // super.onDestroy().
        if (mAdView != null)
            mAdView.destroy();

        if (queue != null)
            queue.stop();

        // The consent manager receives this activity so it can release whatever it set up at
        // start.
        if (consentManager != null) {
            consentManager.destroy(ColorPickerActivity.this);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resume and pause are mirrored: the ad resumes after the activity and pauses before it.
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }


    /**
     * On API 25 only, a Snackbar on the content view is shown, and an IllegalStateException is
     * caught. Every other version shows a toast chosen by type, and any id that is not INFO or
     * ERROR gives a success toast.
     */
    private void printOnScreen(String text, int id) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            if (ToastLib.TYPES.INFO.getType() == id)
                ToastLib.infoToast(this, text);
            else if (ToastLib.TYPES.ERROR.getType() == id)
                ToastLib.errorToast(this, text);
            else
                ToastLib.successToast(this, text);
        }
    }

}
