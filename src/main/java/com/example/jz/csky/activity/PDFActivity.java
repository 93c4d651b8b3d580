/*
 * Downloads the PDF named by the url extra on a background thread into the app cache, then opens
 * the file in pdfView on the UI thread. The cache file is named from the hex form of the url's
 * hashCode, so the same url always maps to the same file name. Any failure deletes the partial
 * file and shows a toast.
 */
package com.example.jz.csky.activity;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jz.csky.R;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.view.HeadTitle;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Shows the PDF at extra "url": downloaded to the cache, then opened in pdfView. */
public class PDFActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.flowHead)
    HeadTitle flowHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("TITLE");
        flowHead.setTitle(title == null ? "" : title);
        // String.valueOf turns a missing extra into the text "null", so hashCode and the file name
        // still work.
        final String url = String.valueOf(getIntent().getStringExtra("url"));
        // For example, a url whose hashCode is 255 is stored as ff.pdf, and a hash of -1 gives
        // ffffffff.pdf.
        final File file = new File(getCacheDir(), Integer.toHexString(url.hashCode()) + ".pdf");
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(HttpClient.resolve(url)).build();
                // try-with-resources closes the response and the sink even when writing fails.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // Non-2xx codes are turned into an exception so they reach the same cleanup
                    // and toast path.
                    if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                }
                runOnUiThread(() -> show(file));
            } catch (Exception e) {
                // Removes any partly written file so that a broken PDF is not left in the cache.
                file.delete();
                runOnUiThread(() -> Toast.makeText(this, "PDF下载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void show(File file) {
        // The download may finish after the screen has closed or before the views are bound.
        if (isFinishing() || pdfView == null) return;
        pdfView.fromFile(file).onError(t -> Toast.makeText(this, "PDF加载失败", Toast.LENGTH_SHORT).show()).load();
    }
}
