/*
 * Collects one or more images with captions, opening either the gallery picker (TypeRequest "1")
 * or the camera writing to a file (TypeRequest "2") as soon as the screen starts. Each image
 * becomes an ImageListingPL in listImage, shown full size in a ViewPager and as thumbnails in a
 * horizontal RecyclerView. Every add or delete builds a new pager adapter and calls init again,
 * which rebuilds the thumbnail adapter and reattaches the listeners. The caption box writes into
 * the item on the current page, and onPageSelected loads the new page's caption back into it. When
 * a result leaves the list empty, for example after the first pick is cancelled, the activity
 * finishes.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.weldetor.Adapter.ProductListImgAdapter;
import com.weldetor.Adapter.ViewPagerProductlistAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.ImageListingPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProductImagesList extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    Toolbar toolbar;
    private ViewPager intro_images;
    private ViewPagerProductlistAdapter mAdapter;
    private ImageView[] dots;
    private int dotsCount;
    private ImageButton btnNext;
    private ImageButton btnFinish;
    private int[] mImageResources = {R.drawable.ic_payments, R.drawable.ic_payments, R.drawable.ic_payments, R.drawable.ic_payments};
    ImageView singleimage, imggallary, imgdelete;
    View view;
    EditText edtcaption;
    ProductListImgAdapter adapter;
    RecyclerView recyclerlist;
    ArrayList<ImageListingPL> listImage;
    String ProductId = "";
    AsSqlLite objSql;
    String ImgId = "";
    int pos = 0;
    String TypeRequest = "";
    String ImgUrlId = "";
    CommonMethods objcm = new CommonMethods();
    /**
     * Must equal a FileProvider authority declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.weldetor.provider";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_productimagelist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intro_images = (ViewPager) findViewById(R.id.pager_introduction);
        edtcaption = (EditText) findViewById(R.id.edtcaption);
        objSql = new AsSqlLite(this);
        listImage = new ArrayList<ImageListingPL>();
        // The list was just created, so the condition always holds and the pager starts with an
        // adapter over an empty list.
        if (listImage.size() == 0) {
            mAdapter = new ViewPagerProductlistAdapter(this, listImage);
        }
        intro_images.setAdapter(mAdapter);
        // On the empty list indexOf returns -1.
        pos = listImage.indexOf(ImgId);
        intro_images.setCurrentItem(pos);
        intro_images.setOnPageChangeListener(this);
        TypeRequest = getIntent().getStringExtra("TypeRequest");
        if (TypeRequest.equals("1")) {
            Intent dialogIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(dialogIntent, 1234);
        } else if (TypeRequest.equals("2")) {
            // Camera path: the image is saved under the external storage folder, created if
            // absent, with a random name kept in ImgUrlId so onActivityResult can rebuild the same
            // path for request 2000.
            File catdir = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/" + "CRM Tasks");
            if (!catdir.exists()) {
                catdir.mkdirs();
            }
            ImgUrlId = objcm.getRandomString() + ".jpg";
            File newfile = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/" + "CRM Tasks/" + ImgUrlId);
            // The camera app receives a content URI from FileProvider rather than a raw file path.
            Uri outputFileUri = FileProvider.getUriForFile(ProductImagesList.this, AUTHORITY, newfile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, 2000);
        }
        singleimage = (ImageView) findViewById(R.id.singleimage);
        imggallary = (ImageView) findViewById(R.id.imggallary);
        imgdelete = (ImageView) findViewById(R.id.imgdelete);
        imgdelete.setVisibility(View.GONE);
        init();
    }

    /**
     * Rebuilds the thumbnail strip over the shared listImage and scrolls it to pos. Since it runs
     * again after every change, it also reattaches the caption watcher and click listeners to the
     * same views.
     */
    private void init() {
        recyclerlist = (RecyclerView) findViewById(R.id.recyclerlist);
        LinearLayoutManager manager = new LinearLayoutManager(ProductImagesList.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerlist.setLayoutManager(manager);
        recyclerlist.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProductListImgAdapter(ProductImagesList.this, listImage, ProductImagesList.this, intro_images);
        recyclerlist.setAdapter(adapter);
        recyclerlist.scrollToPosition(pos);
        edtcaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String captionUpdated = s.toString();
                // Empty text is never written, so clearing the box keeps the item's previous
                // caption.
                if (!captionUpdated.equals("") && listImage.size() > 0) {
                    int position = intro_images.getCurrentItem();
                    listImage.get(position).Caption = captionUpdated;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each tap opens the gallery again with request 1234, and the result is appended to the
        // list.
        imggallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialogIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(dialogIntent, 1234);
                singleimage = (ImageView) findViewById(R.id.singleimage);
                imggallary = (ImageView) findViewById(R.id.imggallary);
            }
        });
        imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deteleImage();
            }
        });
    }

    /**
     * Removes the image on the current page and shows the one before it: with three images on page
     * 2, the third is removed and page 1 is shown. Removing page 0 leaves imgPos at -1. When the
     * list becomes empty the delete button is hidden and the caption cleared.
     */
    public void deteleImage() {
        if (listImage.size() > 0) {
            int imgPos = intro_images.getCurrentItem();
            listImage.remove(imgPos);
            imgPos -= 1;
            if (listImage.size() == 0) {
                imgdelete.setVisibility(View.GONE);
                edtcaption.setText("");
            }
            singleimage.setVisibility(View.GONE);
            intro_images.setVisibility(View.VISIBLE);
            mAdapter = new ViewPagerProductlistAdapter(this, listImage);
            intro_images.setAdapter(mAdapter);
            pos = listImage.indexOf(ImgId);
            intro_images.setCurrentItem(imgPos);
            intro_images.setOnPageChangeListener(this);
            init();
        }
    }

    /**
     * Jumps the pager to position without animation, then redraws the thumbnail strip.
     */
    public void setselectimage(int position) {
        intro_images.setCurrentItem(position, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Concatenating with "" turns a null caption into the text "null".
        edtcaption.setText("" + listImage.get(position).Caption);
        recyclerlist.scrollToPosition(position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns a file URI for pickImageResult.jpeg in the external cache folder, or null when that
     * folder is unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }

    /**
     * A null intent, or one whose action is ACTION_IMAGE_CAPTURE, counts as a camera result and
     * maps to the cache file URI; any other intent yields its data URI.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request 2000 is the camera: the photo is decoded from the file named by ImgUrlId,
        // appended, and shown as the last page.
        if ((requestCode == 2000) && (resultCode == RESULT_OK)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File path = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/" + "CRM Tasks/" + ImgUrlId);
            Bitmap alteredImage = BitmapFactory.decodeFile(path.toString());
            ImageListingPL listingPL = new ImageListingPL(alteredImage, "");
            listImage.add(listingPL);
            imgdelete.setVisibility(View.VISIBLE);
            singleimage.setVisibility(View.GONE);
            intro_images.setVisibility(View.VISIBLE);
            mAdapter = new ViewPagerProductlistAdapter(this, listImage);
            intro_images.setAdapter(mAdapter);
            pos = listImage.size() - 1;
            intro_images.setCurrentItem(pos);
            intro_images.setOnPageChangeListener(this);
            init();
        } else if (resultCode == RESULT_OK) {
            Uri selectedImage = getPickImageResultUri(resultIntent);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap alteredImage = BitmapFactory.decodeFile(picturePath);
            Bitmap rotatedImage = null;
            try {
                ExifInterface exif = new ExifInterface(picturePath);
                // EXIF orientation 90, 180 or 270 rotates the bitmap to upright; any other value
                // keeps it as decoded.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        alteredImage = rotateImage(alteredImage, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        alteredImage = rotateImage(alteredImage, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        alteredImage = rotateImage(alteredImage, 270);
                        break;
                }
                // Only reached when EXIF reading succeeds; an IOException leaves rotatedImage
                // null, and that null is what the list receives.
                rotatedImage = alteredImage;
            } catch (IOException e) {

            }
            ImageListingPL listingPL = new ImageListingPL(rotatedImage, "");
            listImage.add(listingPL);
            imgdelete.setVisibility(View.VISIBLE);
            singleimage.setVisibility(View.GONE);
            intro_images.setVisibility(View.VISIBLE);
            mAdapter = new ViewPagerProductlistAdapter(this, listImage);
            intro_images.setAdapter(mAdapter);
            pos = listImage.size() - 1;
            intro_images.setCurrentItem(pos);
            intro_images.setOnPageChangeListener(this);
            init();
        }
        // Runs after every result, including a cancel, so backing out of the first pick or capture
        // closes the screen.
        if (listImage.size() == 0) {
            finish();
        }
    }

    /**
     * Rotates the whole bitmap with filtering into a new Bitmap; a 90-degree turn of a 400x300
     * image gives 300x400.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }
}
