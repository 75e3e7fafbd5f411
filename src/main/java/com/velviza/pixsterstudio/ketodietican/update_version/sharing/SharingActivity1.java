/*
 * Shows a screen inviting the user to send a recommendation text through WhatsApp, Facebook,
 * Twitter or Instagram. Each row's handler asks PackageManager whether that app's package is
 * installed. If it is, the handler sends ACTION_SEND text to that package and records tag and
 * count. If not, it shows a custom dialog offering to open the store page. When the user returns,
 * onResume reads tag and count to show a check mark for the last app used and to reveal the Pro
 * row after more than two launches. The Done button stores valueCheck=true in the "unlaockPro"
 * preferences and closes the screen. tag and count live only in fields, so they start at zero
 * again for a new instance.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.sharing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;

public class SharingActivity1 extends AppCompatActivity {
    RelativeLayout linearPro,linearwa,lienarfb,lineartwi,linearInsta;
    TextView txtINotInterested;
    /**
     * count is the number of share launches to installed apps. tag marks the last one: 0 none, 1
     * WhatsApp, 2 Facebook, 3 Twitter, 4 Instagram.
     */
    int count,tag =0;
    Button btnDone;
    ImageView imgWhatsAppRight,imgfbRight,imgtwitterRight,imginstaRight;
    private boolean checkValue;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Reassigned by whichever dialog was built last; they point into that dialog's view.
     */
    private TextView textView,textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sharing);
        // An empty Builder produces a VM policy with no detections, and setVmPolicy installs it
        // for the whole process. This replaces any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Any reader of valueCheck must open this exact file name.
        prefs = getSharedPreferences("unlaockPro", MODE_PRIVATE);

        prePareViews();
        setclickListner();
    }

    private void prePareViews() {
        btnDone = (Button) findViewById(R.id.btnDone);
        linearPro = (RelativeLayout) findViewById(R.id.linearPro);
           linearwa = (RelativeLayout) findViewById(R.id.linearwa);
          lienarfb = (RelativeLayout) findViewById(R.id.lienarfb);
          lineartwi = (RelativeLayout) findViewById(R.id.lineartwi);
         linearInsta = (RelativeLayout) findViewById(R.id.linearInsta);
        txtINotInterested = (TextView) findViewById(R.id.txtINotInterested);
        imgWhatsAppRight = (ImageView) findViewById(R.id.imgWhatsAppRight);
         imgfbRight = (ImageView) findViewById(R.id.imgfbRight);
         imgtwitterRight = (ImageView) findViewById(R.id.imgtwitterRight);
        imginstaRight = (ImageView) findViewById(R.id.imginstaRight);

        // Underlines the text so it reads as a link.
        txtINotInterested.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the Facebook package is absent. The
     * flag is preset to true and flipped only in the catch. info is never read; only whether the
     * call throws matters.
     */
    public boolean isAppInstalled() {
        boolean isAppInstalled ;
        try {
            isAppInstalled = true;
            Context clientContext = this.getApplicationContext();
            PackageManager p = clientContext.getPackageManager();

            ApplicationInfo info = p.getApplicationInfo("com.facebook.katana", 0);

        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

    /**
     * Same throw-based check as isAppInstalled, for the Twitter package.
     */
    public boolean isAppInstalledTwitter() {
        boolean isAppInstalled ;
        try {
            isAppInstalled = true;
            Context clientContext = this.getApplicationContext();
            PackageManager p = clientContext.getPackageManager();

            ApplicationInfo info = p.getApplicationInfo("com.twitter.android", 0);

        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

     /**
      * Same throw-based check, for the WhatsApp package.
      */
     public boolean isAppInstalledWhatsApp() {
        boolean isAppInstalled ;
         try {
           isAppInstalled = true;
            Context clientContext = this.getApplicationContext();
            PackageManager p = clientContext.getPackageManager();

            ApplicationInfo info = p.getApplicationInfo("com.whatsapp", 0);

        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }
    /**
     * Same throw-based check, for the Instagram package.
     */
    public boolean isAppInstalledInsta() {
        boolean isAppInstalled ;
        try {
            isAppInstalled = true;
            Context clientContext = this.getApplicationContext();
            PackageManager p = clientContext.getPackageManager();

            ApplicationInfo info = p.getApplicationInfo("com.instagram.android", 0);

        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

    private void setclickListner() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // valueCheck is written only on this path; the "not interested" link and back
                // navigation leave it unchanged.
                editor = prefs.edit();
                editor.putBoolean("valueCheck", true);
                editor.apply();
                finish();

            }
        });
        txtINotInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without recording anything in preferences.
                finish();
            }
        });
        linearwa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag and count change before startActivity; their effect shows in onResume when
                // the user comes back. setPackage limits the send intent to WhatsApp alone rather
                // than offering a chooser.
                if (isAppInstalledWhatsApp()) {
                    tag =1;
                    count++;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n\n");
                    startActivity(intent);
                } else {
                    // A fresh dialog view is inflated on every tap; the parent is null because
                    // AlertDialog supplies its own container.
                    View mView = LayoutInflater.from(SharingActivity1.this).inflate(R.layout.shring_custom_dilag, null);

                    final AlertDialog mBuilder1 = new AlertDialog.Builder(SharingActivity1.this).create();

                    mBuilder1.setView(mView);
                    textView = (TextView) mView.findViewById(R.id.textView);
                    textView.setText("Install WhatsApp");
                    textView1 = (TextView) mView.findViewById(R.id.textView2);
                    textView1.setText("Please install the WhatsApp from the Google play");
                    // Cancel only dismisses; count and tag stay unchanged.
                    View getcanclemyaddres = mView.findViewById(R.id.txtcancle);
                    getcanclemyaddres.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();

                        }
                    });

                    // Confirm dismisses first, then opens the store page as a web URL. Either the
                    // store app or a browser can handle it.
                    View buttonAdd = mView.findViewById(R.id.txtconform);
                    buttonAdd.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            startActivity(intent);

                        }
                    });

                    mBuilder1.show();
                }
            }
        });

        lienarfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the WhatsApp row, with tag 2; the order of count and tag does not
                // matter.
                if (isAppInstalled()) {
                    count++;
                    tag =2;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.katana");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n\n");
                    startActivity(intent);
                } else {
                    View mView = LayoutInflater.from(SharingActivity1.this).inflate(R.layout.shring_custom_dilag, null);

                    final AlertDialog mBuilder1 = new AlertDialog.Builder(SharingActivity1.this).create();

                    mBuilder1.setView(mView);
                    textView = (TextView) mView.findViewById(R.id.textView);
                    textView.setText("Install Facebook");
                    textView1 = (TextView) mView.findViewById(R.id.textView2);
                    textView1.setText("Please install the Facebook from the Google play");
                    View getcanclemyaddres = mView.findViewById(R.id.txtcancle);
                    getcanclemyaddres.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();

                        }
                    });

                    View buttonAdd = mView.findViewById(R.id.txtconform);
                    buttonAdd.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                            startActivity(intent);

                        }
                    });

                    mBuilder1.show();
                    // Only the Facebook branch adds a toast, and it appears together with the
                    // dialog.
                    Toast.makeText(getApplicationContext(),"facebook app not installing",Toast.LENGTH_SHORT).show();
                }
            }
        });
        lineartwi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Twitter row, tag 3, otherwise identical to the WhatsApp flow.
                if (isAppInstalledTwitter()) {
                    tag = 3;
                    count++;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.twitter.android");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n\n");
                    startActivity(intent);
                } else {
                    View mView = LayoutInflater.from(SharingActivity1.this).inflate(R.layout.shring_custom_dilag, null);

                    final AlertDialog mBuilder1 = new AlertDialog.Builder(SharingActivity1.this).create();

                    mBuilder1.setView(mView);
                    textView = (TextView) mView.findViewById(R.id.textView);
                    textView.setText("Install Twitter");
                    textView1 = (TextView) mView.findViewById(R.id.textView2);
                    textView1.setText("Please install the Twitter from the Google play");
                    View getcanclemyaddres = mView.findViewById(R.id.txtcancle);
                    getcanclemyaddres.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();

                        }
                    });

                    View buttonAdd = mView.findViewById(R.id.txtconform);
                    buttonAdd.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android"));
                            startActivity(intent);

                        }
                    });

                    mBuilder1.show();
                }
            }
        });

        linearInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instagram row, tag 4, otherwise identical to the WhatsApp flow.
                if (isAppInstalledInsta()) {
                    tag =4;
                    count++;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.instagram.android");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n\n");
                    startActivity(intent);
                } else {
                    View mView = LayoutInflater.from(SharingActivity1.this).inflate(R.layout.shring_custom_dilag, null);

                    final AlertDialog mBuilder1 = new AlertDialog.Builder(SharingActivity1.this).create();

                    mBuilder1.setView(mView);
                    textView = (TextView) mView.findViewById(R.id.textView);
                    textView.setText("Install Instagram");
                    textView1 = (TextView) mView.findViewById(R.id.textView2);
                    textView1.setText("Please install the Instagram from the Google play");
                    View getcanclemyaddres = mView.findViewById(R.id.txtcancle);
                    getcanclemyaddres.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();

                        }
                    });

                    View buttonAdd = mView.findViewById(R.id.txtconform);
                    buttonAdd.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuilder1.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                            startActivity(intent);

                        }
                    });

                    mBuilder1.show();
                }
            }
        });
    }

    /**
     * This also runs once on first display, when tag=0 and count=0, so nothing is shown. Trace: a
     * WhatsApp share gives tag=1, count=1, and its check appears. Two Twitter shares give tag=3,
     * count=3, so the Twitter check and the Pro row appear. Nothing hides the earlier WhatsApp
     * check, so it stays visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tag == 1) {
            imgWhatsAppRight.setVisibility(View.VISIBLE);
        }
        else if(tag == 2){
            imgfbRight.setVisibility(View.VISIBLE);
        }
        else if(tag == 3){
            imgtwitterRight.setVisibility(View.VISIBLE);
        }
        else if(tag == 4){
            imginstaRight.setVisibility(View.VISIBLE);
        }
        // Pro option appears after sharing more than twice
        if (count > 2) {
            linearPro.setVisibility(View.VISIBLE);
        }
    }

}
