/*
 * Feeds a list view with the opinion items of one section. The constructor starts LoadDataSection,
 * which fetches the section's items from JalreVexApplication off the main thread. Its
 * onPostExecute then runs orderNoticias on a plain thread, which tags each item with a genre,
 * sorts the items into a fixed genre order, stores the result back in the application and hands it
 * to the UI thread. getCount, getItem and getView read the field noticiasOpinion and fall back to
 * the application's copy when it is empty or unreadable. Rows are built fresh on every getView
 * call, with a header row first and a shorter layout when an item shares the previous item's
 * genre.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.constants.Constants;
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.ImageLoader;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterOpinion extends BaseAdapter {
    private static final String TAG = "AdapterSecciones";
    Context ctx = null;

    /**
     * Raw items for the section, filled by LoadDataSection. orderNoticias sets it to null once it
     * has stored a non-empty ordered list.
     */
    List<Noticia> noticias = new ArrayList<Noticia>();
    /**
     * Ordered list the adapter displays. It stays null until the UI-thread runnable posted by
     * orderNoticias assigns it.
     */
    List<Noticia> noticiasOpinion;
    /**
     * Upper-case category name. getView lower-cases it again to look up the section's update time.
     */
    String section = "";
    Activity act;
    private LayoutInflater mInflater;
    Drawable imgPortada;
    public ImageLoader imageLoader;
    TextView textHoraActualizado;
    private JalreVexApplication aplication;
    int category;
    private int posInCat;
    /**
     * Section color that orderNoticias copies onto every ordered item, for the category label in
     * getView.
     */
    private Color color;
    RelativeLayout loading;
    RelativeLayout panelNocontent;


    public AdapterOpinion(Activity act, int category, RelativeLayout loading, RelativeLayout panelNocontent, Color color) {

        Log.v(TAG, " *** Adapter Secciones: CATEGORIA SECCION OPINION: " + category);
        try {
            aplication = (JalreVexApplication) act.getApplication();

            // The index into JalreVexApplication.categorias is two below the value passed in; for
            // example, category 5 reads categorias.get(3). posInCat holds the same index for
            // storing results back.
            this.category = category - 2;
            posInCat = category - 2;
            this.loading = loading;
            this.panelNocontent = panelNocontent;
            // Building the adapter is enough to start the fetch. The lower-cased category name is
            // the lookup key.
            new LoadDataSection().execute(JalreVexApplication.categorias.get(this.category).getName().toLowerCase());
            section = JalreVexApplication.categorias.get(this.category).getName().toUpperCase();
            ctx = act.getApplicationContext();
            this.act = act;

            mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader(act.getApplicationContext());
            this.color = color;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads noticias, so it must run after LoadDataSection.doInBackground has filled it. It is
     * called from a worker thread, which is why the final assignment to the field is posted to the
     * UI thread.
     */
    private void orderNoticias() {
        // Extract each item's genre from the <genre> tag in its description
        for (int i = 0; i < noticias.size(); i++) {
            // Worked example: the description "x<genre>G</genre>y" splits on the closing tag into
            // "x<genre>G" and "y". Splitting the first piece on the opening tag gives "x" and "G",
            // so the genre becomes "G". Because added is reset for each piece, the last tag wins
            // when there are several. An item with no tag keeps whatever genre it already had.
            String[] subSection = noticias.get(i).getDescripcion2().split("</genre>");

            for (int j = 0; j < subSection.length; j++) {
                boolean added = false;
                String[] genre = subSection[j].split("<genre>");
                for (int o = 0; o < genre.length; o++) {
                    if (o == 1 && !added) {
                        noticias.get(i).setGenre(genre[o]);
                        added = true;
                    }


                }

            }
        }
        List<Noticia> noticiasOpinion = new ArrayList<Noticia>();

        // One bucket per slot in the display order. Slots zero to four accept a genre matching
        // OPINION_ORDER_INIC or OPINION_ORDER_ALL at the same index. Slots five to seven match
        // only OPINION_ORDER_ALL. The last bucket takes everything else.
        List<Noticia> noticiasOpinionEDT = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionANA = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionTRB = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionCOL = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionCAR = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionOPI = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionACEN = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionVIN = new ArrayList<Noticia>();
        List<Noticia> noticiasOpinionALL = new ArrayList<Noticia>();
        for (int i = 0; i < noticias.size(); i++) {
            Noticia noticia = new Noticia();
            noticia = noticias.get(i);

            // Comparisons ignore case and the first matching branch wins, so an item that matches
            // two slots goes to the earlier one. If getGenre() returns null, this call throws and
            // the ordering stops before anything is stored.
            if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_INIC[0]) ||
                    noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[0])) {
                noticiasOpinionEDT.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_INIC[1]) ||
                    noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[1])) {
                noticiasOpinionANA.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_INIC[2]) ||
                    noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[2])) {
                noticiasOpinionTRB.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_INIC[3]) ||
                    noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[3])) {
                noticiasOpinionCOL.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_INIC[4]) ||
                    noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[4])) {
                noticiasOpinionCAR.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[5])) {
                noticiasOpinionOPI.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[6])) {
                noticiasOpinionACEN.add(noticia);

            } else if (noticia.getGenre().equalsIgnoreCase(Constants.OPINION_ORDER_ALL[7])) {
                noticiasOpinionVIN.add(noticia);

            } else {
                noticiasOpinionALL.add(noticia);
            }
        }
        // Concatenating the buckets keeps fetch order inside each bucket. The display order is
        // therefore by slot first and by fetch order second.
        for (int i = 0; i < noticiasOpinionEDT.size(); i++) {
            noticiasOpinion.add(noticiasOpinionEDT.get(i));
        }
        for (int i = 0; i < noticiasOpinionANA.size(); i++) {
            noticiasOpinion.add(noticiasOpinionANA.get(i));
        }
        for (int i = 0; i < noticiasOpinionTRB.size(); i++) {
            noticiasOpinion.add(noticiasOpinionTRB.get(i));
        }
        for (int i = 0; i < noticiasOpinionCOL.size(); i++) {
            noticiasOpinion.add(noticiasOpinionCOL.get(i));
        }
        for (int i = 0; i < noticiasOpinionCAR.size(); i++) {
            noticiasOpinion.add(noticiasOpinionCAR.get(i));
        }
        for (int i = 0; i < noticiasOpinionOPI.size(); i++) {
            noticiasOpinion.add(noticiasOpinionOPI.get(i));
        }
        for (int i = 0; i < noticiasOpinionACEN.size(); i++) {
            noticiasOpinion.add(noticiasOpinionACEN.get(i));
        }
        for (int i = 0; i < noticiasOpinionVIN.size(); i++) {
            noticiasOpinion.add(noticiasOpinionVIN.get(i));
        }
        for (int i = 0; i < noticiasOpinionALL.size(); i++) {
            noticiasOpinion.add(noticiasOpinionALL.get(i));
        }
        // Ids are renumbered to match display positions, 0 to size minus one.
        for (int i = 0; i < noticiasOpinion.size(); i++) {
            noticiasOpinion.get(i).setId(i);
            noticiasOpinion.get(i).setColor(color);

        }
      /*
      * CASO CONTRARIO QUE NO HAYA OPINION NO SE PINTAN LAS NOTICIAS
      */
        if (noticiasOpinion.size() == 0) {
            // Every item lands in exactly one bucket, so this branch is taken only when noticias
            // itself was empty. In both branches the application receives the list both at
            // posInCat and as the current opinion list, which getCount and getItem fall back on.
            aplication.setNoticiasBySection(posInCat, noticias);
            aplication.setNoticiasOpinion(noticias);
        } else {
            aplication.setNoticiasBySection(posInCat, noticiasOpinion);
            aplication.setNoticiasOpinion(noticiasOpinion);
            noticias = null;
        }
        // This runnable is queued before the one LoadDataSection posts after orderNoticias
        // returns. The UI thread therefore assigns the field before that size check reads it.
        final List<Noticia> ordered = noticiasOpinion;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdapterOpinion.this.noticiasOpinion = ordered;
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Downloads one image into imgPortada. doInBackground hands the work to a separate thread and
     * returns "ok" at once. onPostExecute can therefore run before the image arrives, and
     * imgPortada is written later from that thread.
     */
    private class DownloadImagenListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... urls) {
            Log.e(TAG, "doInBackground....");
            Thread isLoad = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only urls[0] is used. A failed download is printed and leaves imgPortada
                        // unchanged.
                        imgPortada = Utils.LoadImageFromWeb(urls[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            isLoad.start();
            Log.e(TAG, "END         doInBackground....");
            return "ok";
        }


        @Override
        protected void onPreExecute() {
            Log.e(TAG, "onPreExecute()....");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.e(TAG, "onPreExecute()....");
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "onPostExecute....");
            Log.e(TAG, "END     onPostExecute....");
        }
    }

    /**
     * Counts noticiasOpinion, or the application's opinion list when noticiasOpinion is empty.
     * While noticiasOpinion is still null the size call below throws, the exception is swallowed
     * and the count stays 0.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (noticiasOpinion != null) {
            size = noticiasOpinion.size();
        }
        try {
            if (noticiasOpinion.size() == 0) {
                size = aplication.getNoticiasOpinion().size();
            }

        } catch (Exception e) {

        }

        return size;
    }

    /**
     * Prefers noticiasOpinion. It uses the application's opinion list when the slot holds null or
     * the lookup throws, for example while noticiasOpinion is still null. If that fallback also
     * fails, the exception reaches the caller.
     */
    @Override
    public Noticia getItem(int position) {
        Noticia noticia;
        try {
            noticia = noticiasOpinion.get(position) == null ? (Noticia) aplication.getNoticiasOpinion().get(position) : noticiasOpinion.get(position);
        } catch (Exception e) {
            noticia = (Noticia) aplication.getNoticiasOpinion().get(position);
        }


        return noticia;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. The ids set in orderNoticias are not used here.
        return 0;
    }

    /**
     * Holds one row's text views and item, and is attached to the row view with setTag.
     */
    public static class ViewHolderOpinion extends View {
        public ImageView imagen;
        public TextView txtCat;
        public TextView txtText;
        public TextView txtAutor;
        public Noticia noticia;

        public ViewHolderOpinion(Context context) {
            super(context);
        }

        public Noticia getNoticia() {
            return noticia;
        }

        public void setNoticia(Noticia noticia) {
            this.noticia = noticia;
        }
    }

    /**
     * Builds a new row on every call, ignores convertView and reloads the typefaces from assets
     * each time. With more than two items, position 0 is a header showing the update time plus
     * item 0. Any later item whose genre equals the previous item's gets the short author layout,
     * and the rest get the full layout. Example: genres A, A, B give header, short row, full row.
     * With two items or fewer, every position shows the prompt row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent_) {
        View v = null;
        if (getCount() > 2) {
            if (position == 0) {
                v = mInflater.inflate(R.layout.component_title_fecha, null);
                textHoraActualizado = (TextView) v.findViewById(R.id.textHoraActualizado);
                try {
                    // Any failure while reading or formatting the date clears the text instead of
                    // breaking the row.
                    Date date = new Date(JalreVexApplication.getDate(section.toLowerCase()));
                    textHoraActualizado.setText(ctx.getResources().getString(R.string.actualizado) + " EL " + date.toLocaleString());
                } catch (Exception e) {
                    textHoraActualizado.setText("");
                    e.printStackTrace();
                }
                // A fresh holder is made for each row and stored as its tag, but convertView is
                // never read back, so the tag is not reused.
                ViewHolderOpinion holder = new ViewHolderOpinion(ctx);
                // Setup the view holder properties
                holder.txtCat = (TextView) v.findViewById(R.id.textCatTitlePortadaPrincipal);
                holder.txtText = (TextView) v.findViewById(R.id.textTitlePortadaPrincipal);
                holder.txtAutor = (TextView) v.findViewById(R.id.textCatTitleAutorfecha);
                Typeface tf = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif Italic.ttf");
                holder.txtText.setTypeface(tf);
                Typeface tfCat = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Sans.ttf");
                holder.txtCat.setTypeface(tfCat);

                // Apply the news item data to the view holder
                Noticia noticia = getItem(position);
                holder.setNoticia(noticia);
                String idOpinion = noticia.getGenre().toUpperCase();
                String txtCat = "";
                if (idOpinion != null && !idOpinion.equals("")) {
                    // The category label comes from the upper-cased genre. An empty label hides
                    // the view below.
                    txtCat = Utils.getCatSeccionOpinion(noticia.getGenre().toUpperCase());
                }
                String autor = noticia.getAutor();
                // A missing or empty author hides the author line, which removes its space from
                // the layout.
                if (autor != null && !autor.equals("")) {
                    holder.txtAutor.setText(autor);
                } else {
                    holder.txtAutor.setVisibility(View.GONE);

                }
                if (txtCat != null && !txtCat.equals("")) {
                    holder.txtCat.setText(txtCat);
                } else {
                    holder.txtCat.setVisibility(View.GONE);

                }
                // The color comes from the item's Color set in orderNoticias. If it is missing,
                // the error is only logged and the label keeps its layout color.
                try {
                    holder.txtCat.setTextColor(android.graphics.Color.rgb(noticia.getColor().getRed(),
                            noticia.getColor().getGreen(), noticia.getColor().getBlue()));

                } catch (Exception e) {
                    Log.e("JalreVex", "ERROR: al establecer el color de la categoria de la noticia");
                }
                String txtTitle = noticia.getTitulo();
                holder.txtText.setText(txtTitle);
                v.setTag(holder);

            } else if (getItem(position).getGenre().equals(getItem(position - 1).getGenre())) {
                v = mInflater.inflate(R.layout.item_list_autor, null);

                ViewHolderOpinion holder = new ViewHolderOpinion(ctx);
                // Setup the view holder properties
                holder.txtCat = (TextView) v.findViewById(R.id.textCatTitleAutor);
                holder.txtText = (TextView) v.findViewById(R.id.textTitlePortada);

                Typeface tf = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif Italic.ttf");
                holder.txtText.setTypeface(tf);
                // Apply the news item data to the view holder
                Noticia noticia = getItem(position);
                holder.setNoticia(noticia);
                String autor = noticia.getAutor();
                if (autor != null && !autor.equals("")) {
                    holder.txtCat.setText(autor);
                } else {
                    holder.txtCat.setVisibility(View.GONE);
                }
                String txtTitle = noticia.getTitulo();
                holder.txtText.setText(txtTitle);
                v.setTag(holder);
            } else {
                // Full row for the first item of a new genre: colored category label, author and
                // title.
                v = mInflater.inflate(R.layout.item_list_opinion_autor, null);
                ViewHolderOpinion holder = new ViewHolderOpinion(ctx);
                // Setup the view holder properties
                holder.txtCat = (TextView) v.findViewById(R.id.textCatTitlePortada);
                holder.txtText = (TextView) v.findViewById(R.id.textTitlePortada);
                holder.txtAutor = (TextView) v.findViewById(R.id.textCatTitleAutor);
                Typeface tf = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Serif Italic.ttf");
                holder.txtText.setTypeface(tf);
                Typeface tfCat = Typeface.createFromAsset(act.getAssets(), "fonts/Droid Sans.ttf");
                holder.txtCat.setTypeface(tfCat);
                // Apply the news item data to the view holder
                Noticia noticia = getItem(position);
                holder.setNoticia(noticia);
                // Unlike the header, this label has no empty check, so an empty result leaves a
                // visible but blank label.
                String txtCat = Utils.getCatSeccionOpinion(noticia.getGenre().toUpperCase());
                holder.txtCat.setText(txtCat);
                try {
                    holder.txtCat.setTextColor(android.graphics.Color.rgb(noticia.getColor().getRed(),
                            noticia.getColor().getGreen(), noticia.getColor().getBlue()));

                } catch (Exception e) {
                    Log.e("JalreVex", "ERROR: al establecer el color de la categoria de la noticia");
                }
                String autor = noticia.getAutor();
                if (autor != null && !autor.equals("")) {
                    holder.txtAutor.setText(autor);
                } else {
                    holder.txtAutor.setVisibility(View.GONE);
                }
                String txtTitle = noticia.getTitulo();
                holder.txtText.setText(txtTitle);
                v.setTag(holder);
            }
        } else {
            Log.e("JalreVex", "ConvertView: VACIO DE NOTICIAS DE PORTADASSSSSSSSSS\t\t\t\t\t\t\t\t+++++++++++++++++++++++++++++");
            // Shown for every position when there are two items or fewer, including while data is
            // still loading. The text asks the user to update through the menu.
            v = mInflater.inflate(R.layout.component_title_portadas, null);
            ViewHolderOpinion holder = new ViewHolderOpinion(ctx);
            holder.txtText = (TextView) v.findViewById(R.id.textTitlePortadaPrincipal);
            holder.txtText.setText("Actualice a trav\u00e9s del men\u00fa.");
            v.setTag(holder);
        }
        return v;
    }

    /**
     * Fetches the section in doInBackground. onPostExecute then orders the data on a plain thread
     * rather than the main thread, and finally decides on the UI thread whether to show the list
     * or the no-content panel.
     */
    public class LoadDataSection extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the lower-cased category name from the constructor.
            noticias = aplication.getNoticiasBySection(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Ordering failures are only printed, so noticiasOpinion may be null
                        // afterwards.
                        orderNoticias();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    act.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {

                                // Fewer than five items count as no content. With four items, for
                                // example, the empty panel is shown. If noticiasOpinion is null,
                                // the size call throws into the catch, which shows the same panel.
                                if (noticiasOpinion.size() >= 5) {
                                    loading.setVisibility(View.GONE);
                                    notifyDataSetChanged();
                                } else {
                                    panelNocontent.setVisibility(View.VISIBLE);
                                    loading.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                panelNocontent.setVisibility(View.VISIBLE);
                                loading.setVisibility(View.GONE);
                            }
                        }
                    });

                }

            }).start();

        }

    }

}
