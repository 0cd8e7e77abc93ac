/*
 * Feeds a pager whose pages are plain inflated views, not fragments. Page 0 lists favourites and
 * page 1 the front-page list. The last page loads a web widget, and each page in between shows the
 * category at index position minus 2 of the application's category list. The constructors pull the
 * category list from JalreVexApplication, getCount may reload it, and instantiateItem picks a
 * layout by position, inflates it and passes it to one setup method that wires lists, adapters and
 * click listeners. Taps on news rows store the chosen Noticia in the application and start a
 * detail activity. Several fields hold the views and adapters of the most recently built page and
 * are overwritten on each build.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevex.jalrevex.DetalleNPagerActivity;
import com.jalrevex.jalrevex.DetalleOpinionNPagerActivity;
import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Color;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.stadistics.OmnitureSender;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the view-based pager callbacks and returns each inflated View as its own page key, so
 * page content comes from instantiateItem and getItem supplies none.
 */
public class JalreVexContentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "JalreVexContentPagerAdapter";
    /**
     * Replaced in getData, in getCount when it reloads, and in instantiateItem when
     * application.catLoadedChange is set; middle pages read it at index position minus 2.
     */
    private List<Category> categorias = new ArrayList<Category>();

    JalreVexApplication application = null;

    /**
     * instantiateItem shows progress and hides btnDownload while it builds a page, then reverses
     * both; only the four-argument constructor sets these two views, and instantiateItem
     * dereferences them.
     */
    private View progress;
    private View btnDownload;
    private int carga = 0;

    List<Noticia> noticias = new ArrayList<Noticia>();

    /**
     * Category index (position minus 2) of the last page built by setupSecciones.
     */
    int categoriaActualSelected = 0;
    private ScrollView scroll_portada;
    private LinearLayout conteinerPortadas;
    /**
     * The error and loading overlays of the most recently built section, opinion, blogs or front
     * page; each setup method reassigns them, so they do not point at earlier pages.
     */
    RelativeLayout conteinerNotConectionSection;
    private RelativeLayout conteinerLoadingPortadas;
    public RelativeLayout conteinerLoading;

    public ListView list;
    private View conteinerLoadingUH;

    private View conteinerNotConectionUH;

    private LinearLayout btn_refresh_ultima_hora;
    Activity act;
    LayoutInflater inflater;

    /**
     * Adapter of the last plain section page built; clearCache stops and clears its two image
     * loaders.
     */
    public AdapterSecciones listAdapterSecciones;

    private ArrayList<Noticia> noticiasFavoritos;

    public ListView listFavoritos;

    public AdapterFavoritos listAdapterFavoritos;

    private AdapterFavoritos prefsNewsAdapter;

    public ListView listSecciones;

    public AdapterBlogs listAdapterBlogs;

    public AdapterPortadas listAdapter;

    public AdapterOpinion listAdapterOpinion;

    /**
     * WebView of the last-news page, assigned only when that page is built online;
     * refreshUltimaHora does nothing while it is null.
     */
    private WebView engine;

    private WebViewClient client;

    Context ctx;

    boolean prefsLoaded = false;

    int seccionFinal = 0;

    /**
     * Runs getData before anything else so categorias is filled when the pager first asks for a
     * count; act and ctx hold the same Activity.
     */
    public JalreVexContentPagerAdapter(Activity act, FragmentManager fm) {
        super(fm);

        this.act = act;
        this.ctx = act;
        getData();

        inflater = (LayoutInflater) act.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the two-argument form, plus the progress indicator and download button that
     * instantiateItem toggles around each page build.
     */
    public JalreVexContentPagerAdapter(Activity act, FragmentManager fm, View progress, View btnDownload) {
        super(fm);

        this.act = act;
        this.ctx = act;
        this.progress = progress;
        this.btnDownload = btnDownload;
        getData();

        inflater = (LayoutInflater) act.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The four calls run in a fixed order: set up categories for the current isOnline flag, run
     * initTestSectionLoadedOnLine, apply getOrdenCatPreferences, then copy getCategoryList into
     * categorias. If any step throws, the catch repeats all four once; an exception there reaches
     * the constructor.
     */
    private void getData() {
        this.application = (JalreVexApplication) act.getApplication();
        try {
            // LOAD DATA
            application.setupCategoriesOnline(application.isOnline ,act.getApplicationContext());
            // INIT TEST CONTROLL
            application.initTestSectionLoadedOnLine();
            // SHOW ORDENES CATEGORIES
            application.getOrdenCatPreferences(act.getApplicationContext());
            // SET DATA CATEGORIES
            categorias = application.getCategoryList();

        } catch (Exception e) {
            // LOAD DATA
            application.setupCategoriesOnline(application.isOnline, act.getApplicationContext());
            // INIT TEST CONTROLL
            application.initTestSectionLoadedOnLine();
            // SHOW ORDENES CATEGORIES
            application.getOrdenCatPreferences(act.getApplicationContext());
            // SET DATA CATEGORIES
            categorias = application.getCategoryList();
        }
    }

    /**
     * Returns no fragment; every page is a view built in instantiateItem.
     */
    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public void finishUpdate(View container) {

    }

    /**
     * Returns application.getTOTAL_CATEGORIAS(). When that total is 3 or less it first reruns the
     * getData sequence with ctx and replaces categorias, then reads the total again. For example,
     * a total of 3 triggers a reload, and the count returned is whatever total the reload leaves.
     * instantiateItem calls this up to five times per page, so while the total stays low the
     * reload runs on each of those calls.
     */
    @Override
    public int getCount() {
        int sectionCount=0;
        if(application.getTOTAL_CATEGORIAS() <= 3){//COUNT DATA
            ///LOAD DATA
            application.setupCategoriesOnline(application.isOnline, ctx);
            // INIT TEST CONTROLL
            application.initTestSectionLoadedOnLine();
            // SHOW ORDENES CATEGORIES
            application.getOrdenCatPreferences(ctx);
            // SET DATA CATEGORIES
            categorias = application.getCategoryList();

            sectionCount = application.getTOTAL_CATEGORIAS();
        }else {
            sectionCount = application.getTOTAL_CATEGORIAS();
        }
        return sectionCount;
    }



    /**
     * Pages are keyed by their own View, so a key matches only the exact object instantiateItem
     * returned.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    /**
     * Chooses the layout and the setup method by testing the same positions in the same order: 0,
     * then 1, then the last position, then the middle range. It then adds the view at index 0 of
     * the container and returns it as the page key.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        int layout = 0;
        // Category index for middle pages. For example, with getCount() of 8, position 4 maps to
        // categorias index 2 and position 7 is the last-news page. At positions 0 and 1 the index
        // is negative, so the name lookup below fails and its exception is ignored.
        int categoriaActual = position - 2;
        // Picks up a category list the application has marked as changed before this page is
        // built.
        if (application.catLoadedChange){
            categorias = application.getCategoryList();
        }
        progress.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.GONE);

        // Position 1 is tested before the last-page check, so with a count of 2 it still gets the
        // front-page layout. The middle branch's conditions hold for every position from 2 to
        // getCount() minus 2.
        if(position==0) {
            //RETURN LAYOUT PREFERENCES
            layout = R.layout.favoritos_list;
        }else if(position==1){
            //RETURN LAYOUT PORTAPARTIDA
            layout = R.layout.portada_pager;
        }else if(position==getCount()-1){
            //RETURN LAYOUT ULTIMA HORA
            layout = R.layout.main_ultima_hora;
        }else if(position > 0 && position < getCount()-1 && position > 1){
            //RETURN LIST LAYOUT SIMPLE
            layout = R.layout.seccion_list;
        }
        View v = null;
        // An inflation error is swallowed and leaves v null.
        try {

            if (inflater == null) {
                inflater = (LayoutInflater) act.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            v = inflater.inflate(layout, null);
        } catch (Exception e) {
        }

        // catName stays empty when categoriaActual is out of range. That is the case at positions
        // 0 and 1, and it can also be the case at the last position.
        String catName = "";
        try {
            catName = categorias.get(categoriaActual).getName();
        }catch (Exception ecat){}

        // The Blogs and Opinión names, compared without case, are checked only after positions 0,
        // 1 and last, so they select among middle pages. A middle page whose name matches neither
        // becomes a plain section list.
        if(position==0) {
            // SETUP FAVORITOS
            setupFavoritos(v);
        }else if(position==1){
            //SETUP PORTADAS
            setupPortadaList(v);
        }else if(position==getCount()-1){
            //SETUP ULTIMA HORA
            setupUltima(v);
        }else if(catName.toLowerCase().equalsIgnoreCase("Blogs".toLowerCase())){
            //SETUP LIST BLOGS
            setupBlogs(v, position, categorias.get(categoriaActual).getName().toLowerCase() );
        }else if(catName.toLowerCase().equalsIgnoreCase("Opinión".toLowerCase())){
            setupOpinion(v, position);
        }else if(position > 0 && position < getCount()-1 && position > 1){
            //SETUP LIST SECTIONS
            setupSecciones(v, position);
        }

        ((ViewGroup) container).addView(v, 0);
        progress.setVisibility(View.GONE);
        btnDownload.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Looks up the front-page overlays, scroll view and container in v, hiding the no-connection
     * overlay and showing the loading one; if a lookup throws, both overlays are set visible.
     */
    private void setupPortadaConteniner(View v) {
        try {
            conteinerNotConectionSection = (RelativeLayout)v.findViewById(R.id.conteinerNotConectionSection);
            conteinerNotConectionSection.setVisibility(View.GONE);

            conteinerLoadingPortadas= (RelativeLayout)v.findViewById(R.id.conteinerLoadingSeccionPortadas);
            conteinerLoadingPortadas.setVisibility(View.VISIBLE);

            scroll_portada = (ScrollView)v.findViewById(R.id.scroll_portada);

            conteinerPortadas = (LinearLayout)v.findViewById(R.id.conteinerPortadas);

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"ERROR: setupPortadaConteiner()");

            conteinerLoadingPortadas.setVisibility(View.VISIBLE);
            conteinerNotConectionSection.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides whichever overlay the last setup method stored in conteinerLoading, which may belong
     * to a page other than the front page.
     */
    private void hideLoadingPortadas() {
        conteinerLoading.setVisibility(View.GONE);
    }

    /**
     * Builds an Opinión page with its header name and colour taken from the category at position
     * minus 2. Any failure hides the loading overlay and shows the no-connection overlay.
     */
    private void setupOpinion(View v, final int position) {
        int categoriaActual = position - 2;
        // Copied into a final local because the listener's own position parameter shadows the
        // method's, and the detail launch needs the pager position.
        final int seccion = position;
        conteinerNotConectionSection = (RelativeLayout) v.findViewById(R.id.conteinerNotConectionSection);
        conteinerNotConectionSection.setVisibility(View.GONE);
        try {
            conteinerLoading  = (RelativeLayout)v.findViewById(R.id.conteinerLoadingSeccion);
            conteinerLoading.setVisibility(View.VISIBLE);
            LinearLayout headBar  = (LinearLayout)v.findViewById(R.id.headBarSecciones);
            TextView textCat  = (TextView)v.findViewById(R.id.textCatSeccion);
            textCat.setText(categorias.get(categoriaActual).getName().toUpperCase());
            Color color = null;
            // If reading the colour channels throws, the header keeps its layout colour and color
            // stays null when passed to the adapter.
            try{

                textCat.setTextColor(android.graphics.Color.rgb(categorias.get(categoriaActual).getRedColor(), categorias.get(categoriaActual).getGreenColor(), categorias.get(categoriaActual).getBlueColor()));
                color = new Color(categorias.get(categoriaActual).getRedColor(), categorias.get(categoriaActual).getGreenColor(), categorias.get(categoriaActual).getBlueColor());
            }catch (Exception e){}

            listSecciones = (ListView) v.findViewById(R.id.listSecciones);
            // AdapterOpinion receives the pager position itself, while AdapterSecciones receives
            // the category index. It also gets both overlays of this page.
            listAdapterOpinion = new AdapterOpinion(act,  position, conteinerLoading, conteinerNotConectionSection, color);
            listSecciones.setAdapter(listAdapterOpinion);
            listSecciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Rows carry an AdapterOpinion.ViewHolderOpinion tag; a row with any other
                        // tag, or none, throws here and is only printed.
                        AdapterOpinion.ViewHolderOpinion viewHolder = (AdapterOpinion.ViewHolderOpinion) view.getTag();
                        Noticia noticiaSelected = viewHolder.getNoticia();
                        launchDetailNoticiaOpinion(noticiaSelected, seccion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            conteinerLoading.setVisibility(View.GONE);
            conteinerNotConectionSection.setVisibility(View.VISIBLE);
            Log.e(TAG,"ERROR: setupSecciones()");
        }
    }

    /**
     * Builds the last-news page. Online, it loads the fixed widget URL into the WebView with
     * JavaScript and geolocation enabled, shows the loading overlay until a page finishes, and
     * installs a client that sends links outside the WebView. Offline, it shows the no-connection
     * overlay, hides the loading one and leaves engine as it was.
     */
    private void setupUltima(View v) {

        conteinerNotConectionUH = (View)v.findViewById(R.id.conteinerNotConection);
        conteinerLoadingUH = (View)v.findViewById(R.id.conteinerLoading);

        btn_refresh_ultima_hora = (LinearLayout) v.findViewById(R.id.btn_refresh_ultima_hora);
        btn_refresh_ultima_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshUltimaHora();
            }
        });
        // Tags the page with a fixed label, as the category pages tag theirs with a lowercase
        // name.
        v.setTag("ÚLTIMA");

        if(application.isOnline) {
            conteinerNotConectionUH.setVisibility(View.GONE);
            engine = (WebView) v.findViewById(R.id.web_engine);
            engine.loadUrl("http://widgets.example/Widgets/widget_eskup.html?gra=1&gpg=1&gml=1&gnm=20&gpw=0&gpr=0&gpi=0&mop=0&mte=0&mfo=1&mvi=1&mfh=1&mus=1&muf=0&mun=1&mrm=0&mco=1&mru=0&emi=1&emn=0&efo=0&emd=0&eme=0&emf=0&emw=0&enm=0&efm=0&gcss=http://widgets.example/Estilos/v1.x/v1.0/eskup_android_portada_ultimahora.css&pi=1&gta=*ultima_hora");
            engine.getSettings().setJavaScriptEnabled(true);
            engine.getSettings().setGeolocationEnabled(true);
            conteinerLoadingUH.setVisibility(View.VISIBLE);
            engine.setWebViewClient(new WebViewClient() {

                // the first page start is the initial load and is not tracked
                int carga= 0;

                // Each navigation the widget attempts is reported through
                // OmnitureSender.trackEvent and opened with an ACTION_VIEW intent. Returning true
                // keeps the WebView on the widget. The reload from refreshUltimaHora counts as a
                // later page start, so onPageStarted reports it.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    OmnitureSender.trackEvent(act, "evento enlace web movil", url);
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(url));
                    act.startActivity(viewIntent);

                    refreshUltimaHora();
                    return true;
                }

                // Hides the overlay that setupUltima and refreshUltimaHora show before each load.
                public void onPageFinished(WebView view, String url) {
                    conteinerLoadingUH.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // This counter belongs to the client and shadows the adapter's carga field.
                    // Every start after the first, such as a reload from the refresh button or a
                    // link tap, sends a page view through OmnitureSender.track.
                    if(carga==0){
                        carga++;
                    }else {
                        OmnitureSender.track(
                                act,
                                OmnitureSender.getOmnitureTagSection("ultimahora"),
                                "Portada",
                                null,
                                "informacion",
                                null,
                                "portada",
                                null);
                    }

                }
            });
        }else{
            conteinerNotConectionUH.setVisibility(View.VISIBLE);
            conteinerLoadingUH.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading overlay and reloads the same widget URL as setupUltima, and onPageFinished
     * hides the overlay again. Both URL strings have to match for a refresh to show the same
     * widget.
     */
    private void refreshUltimaHora() {
        if (engine == null) return;
        conteinerLoadingUH.setVisibility(View.VISIBLE);
        engine.loadUrl("http://widgets.example/Widgets/widget_eskup.html?gra=1&gpg=1&gml=1&gnm=20&gpw=0&gpr=0&gpi=0&mop=0&mte=0&mfo=1&mvi=1&mfh=1&mus=1&muf=0&mun=1&mrm=0&mco=1&mru=0&emi=1&emn=0&efo=0&emd=0&eme=0&emf=0&emw=0&enm=0&efm=0&gcss=http://widgets.example/Estilos/v1.x/v1.0/eskup_android_portada_ultimahora.css&pi=1&gta=*ultima_hora");
    }

    /**
     * Builds the Blogs page: a fixed BLOGS header coloured from the category found by seccionName,
     * a footer row, an AdapterBlogs list, and a tap handler. seccionName arrives lowercased from
     * instantiateItem and also becomes the page tag. The loading overlay is hidden whether setup
     * succeeds or fails; on failure the no-connection overlay is also shown.
     */
    private void setupBlogs(View v, int position, String seccionName) {

        conteinerNotConectionSection = null;
        conteinerNotConectionSection = (RelativeLayout) v.findViewById(R.id.conteinerNotConectionSection);
        conteinerNotConectionSection.setVisibility(View.GONE);

        conteinerLoading  = (RelativeLayout)v.findViewById(R.id.conteinerLoadingSeccion);

        try{
            LinearLayout headBar  = (LinearLayout)v.findViewById(R.id.headBarSecciones);
            TextView textCat  = (TextView)v.findViewById(R.id.textCatSeccion);
            textCat.setText("BLOGS");
            textCat.setTextColor(android.graphics.Color.rgb(  application.getCategoryByName(seccionName).getRedColor(), application.getCategoryByName(seccionName).getGreenColor(), application.getCategoryByName(seccionName).getBlueColor()));

            listSecciones = (ListView)v.findViewById(R.id.listSecciones);
            listSecciones.addFooterView(act.getLayoutInflater().inflate(R.layout.footer, null));
            listAdapterBlogs = new AdapterBlogs(act);
            listSecciones.setAdapter(listAdapterBlogs);
            listSecciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The online flag is read at tap time, not when the page was built.
                    if(application.isOnline){
                        try{
                            Blog blog = new Blog();
                            // A row whose tag is not a Blog, such as the footer, throws in the
                            // cast or in getPost and is only logged.
                            blog = (Blog) view.getTag();
                            OmnitureSender.trackEvent(act, "evento enlace web movil", blog.getPost().getUrl());
                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(blog.getPost().getUrl() ) );
                            act.startActivity(viewIntent);


                            // After the intent starts, reports an article view under the
                            // application's selected section with the post title.
                            OmnitureSender.track(
                                    act,
                                    OmnitureSender.getOmnitureTagSection(application.getSeccionSelected()),
                                    "Artículo",
                                    null,
                                    "informacion",
                                    null,
                                    "articulo",
                                    blog.getPost().getTitulo()
                            );

                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e(TAG,"ERROR ONCLICK BLOG:  ");
                        }
                    }else {
                        Log.e(TAG,"ERROR:  Dialog: No se puede establecer una conexión, compruebe su conexión e intentelo de nuevos- |");
                        // The dialog's OK button only closes it.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(act);
                        dialog.setMessage(" No se puede establecer una conexión, compruebe su conexión e intentelo de nuevo");
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        dialog.show();
                    }
                }
            });
            listAdapterBlogs.notifyDataSetChanged();

            // Unlike the section and opinion pages, this page does not hand its loading overlay to
            // the adapter; it is hidden right here.
            conteinerLoading.setVisibility(View.GONE);
            v.setTag(seccionName);

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"ERROR: setupBlogs");

            conteinerLoading.setVisibility(View.GONE);
            conteinerNotConectionSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a plain category page from the category at position minus 2: upper-case name and RGB
     * colour in the header, a footer, and an AdapterSecciones given the category index, both
     * overlays and the same colour. It records the index in categoriaActualSelected, tags the page
     * with the lowercase name and slides the list in. On failure the loading overlay is hidden and
     * the no-connection overlay shown.
     */
    private void setupSecciones(View v, final int position) {

        int categoriaActual = position - 2;
        categoriaActualSelected = categoriaActual;
        final int seccion = position;
        conteinerNotConectionSection = (RelativeLayout) v.findViewById(R.id.conteinerNotConectionSection);
        conteinerNotConectionSection.setVisibility(View.GONE);
        try {
            conteinerLoading  = (RelativeLayout)v.findViewById(R.id.conteinerLoadingSeccion);
            conteinerLoading.setVisibility(View.VISIBLE);
            LinearLayout headBar  = (LinearLayout)v.findViewById(R.id.headBarSecciones);
            TextView textCat  = (TextView)v.findViewById(R.id.textCatSeccion);
            textCat.setText(categorias.get(categoriaActual).getName().toUpperCase());
            int red, green, blue;
            red = categorias.get(categoriaActual).getRedColor();
            green = categorias.get(categoriaActual).getGreenColor();
            blue = categorias.get(categoriaActual).getBlueColor();
            textCat.setTextColor(android.graphics.Color.rgb(red, green, blue));

            listSecciones = (ListView)v.findViewById(R.id.listSecciones);
            listSecciones.addFooterView(act.getLayoutInflater().inflate(R.layout.footer, null));
            listAdapterSecciones = new AdapterSecciones(act, categoriaActual, conteinerLoading, conteinerNotConectionSection, new Color(red, green, blue));
            listSecciones.setAdapter(listAdapterSecciones);
            listSecciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Noticia noticiaSelected = (Noticia)view.getTag();
                    // Rows are tagged with their Noticia; a row with no tag returns without
                    // launching anything.
                    if (noticiaSelected == null) return;

                    Log.i(TAG, "NOTICIA SECCIONES -ON_CLICK: " + noticiaSelected.getId());
                    // The detail screen gets the pager position as its category, captured in
                    // seccion because the listener's parameter shadows position.
                    launchDetailNoticia(noticiaSelected, seccion);
                }
            });
            v.setTag(categorias.get(categoriaActual).getName().toLowerCase() );

            Utils.setAnimationView(act, listSecciones, R.anim.slide_in_left);
        }catch (Exception e){
            e.printStackTrace();

            conteinerLoading.setVisibility(View.GONE);
            conteinerNotConectionSection.setVisibility(View.VISIBLE);
            Log.e(TAG,"ERROR: setupSecciones()");
        }
    }

    /**
     * Builds the front-page list. It shows the loading overlay and lets the application attach a
     * header view. It then sets an AdapterPortadas that receives both overlays, adds a footer, and
     * opens tapped rows through their AdapterPortadas.ViewHolder, always with category 1.
     */
    private void setupPortadaList(View v) {
        conteinerNotConectionSection = (RelativeLayout) v.findViewById(R.id.conteinerNotConectionSection);
        conteinerNotConectionSection.setVisibility(View.GONE);
        try {
            conteinerLoading = (RelativeLayout) v.findViewById(R.id.conteinerLoadingSeccionPortadas);
            conteinerLoading.setVisibility(View.VISIBLE);

            list = (ListView) v.findViewById(R.id.list);
            // A failure while inflating or attaching the header is logged, and the list is still
            // set up without it.
            try {
                LinearLayout mainHeadView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.component_title_portadas, null);
                application.setHeaderInView(list, mainHeadView);

                mainHeadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The header opens the Noticia stored in its own tag.
                        Noticia noticiaSelected = (Noticia)arg0.getTag();
                        launchDetailNoticia(noticiaSelected, 1);
                    }
                });

            } catch (Exception ee) {
                Log.e(TAG,"ERROR al establecer la cabeza de portadas inicial");
            }
            listAdapter = new AdapterPortadas(act, conteinerLoading, conteinerNotConectionSection);
            list.setAdapter(listAdapter);
            list.addFooterView(act.getLayoutInflater().inflate(R.layout.footer, null));

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    AdapterPortadas.ViewHolder viewHolder = (AdapterPortadas.ViewHolder) view.getTag();
                    // Rows without a ViewHolder tag are ignored.
                    if (viewHolder == null) return;
                    Noticia noticiaSelected = viewHolder.getNoticia();
                    launchDetailNoticia(noticiaSelected, 1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"ERROR: setupListPortadas()");

            conteinerLoading.setVisibility(View.GONE);
            conteinerNotConectionSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the favourites ListView of the page and fills it through loadPrefs; errors are only
     * printed.
     */
    private void setupFavoritos(View v) {
        try{
            listFavoritos = (ListView)v.findViewById(R.id.list);
            loadPrefs(v);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the application to load saved favourites, then builds AdapterFavoritos in one of two
     * modes. With no favourites, the adapter gets the extra true flag and the list gets no tap
     * listener. Otherwise, taps open the favourite at the tapped position. In both modes a footer
     * is added before the adapter is set.
     */
    private void loadPrefs(View v) {
        try {
            prefsLoaded = application.loadPrefs(act);
            if (JalreVexApplication.getFavorites().size() == 0) {
                // CONSTRUYE UNA OPCION DE SOLO TEXTO TEXT_ROWS
                prefsNewsAdapter = new AdapterFavoritos(act, true);
                listFavoritos.addFooterView(act.getLayoutInflater().inflate(R.layout.footer, null));
                listFavoritos.setAdapter(prefsNewsAdapter);
                //DATA CHANGE //NOTIFY
                prefsNewsAdapter.notifyDataSetChanged();
            } else {
                prefsNewsAdapter = new AdapterFavoritos(act);
                listFavoritos.addFooterView(act.getLayoutInflater().inflate(R.layout.footer, null));
                listFavoritos.setAdapter(prefsNewsAdapter);
                listFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            // The Noticia is looked up in the application's favourites by list
                            // position, and its id is set to that position. The detail screen
                            // therefore receives the list index as ID, with category 0.
                            Noticia noticiaSelected = new Noticia();
                            noticiaSelected = (Noticia) application.getFavorites().get(position);
                            noticiaSelected.setId(position);
                            launchDetailNoticia(noticiaSelected, 0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                prefsNewsAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        if(prefsLoaded){

        }
    }

    public ArrayList<Noticia> getPrefs(){
        return noticiasFavoritos;
    }

    /**
     * Stores the Noticia through setNoticiaSelect and starts DetalleNPagerActivity in a new task.
     * The extras are ID, the Noticia's id, and CATEGORY_ID, the cat value. Callers pass 0 for
     * favourites, 1 for the front page, or a section's pager position. Any failure, including a
     * null Noticia reaching getId, is logged, and no screen opens.
     */
    private void launchDetailNoticia(Noticia noticiaSelected, int cat) {

        try {
            application = (JalreVexApplication) act.getApplication();
            application.setNoticiaSelect(noticiaSelected);
            Intent intent = new Intent(act, DetalleNPagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("ID", noticiaSelected.getId());

            bundle.putInt("CATEGORY_ID", cat);
            intent.putExtras(bundle);
            act.startActivity(intent);
        }catch (Exception e){
            Log.e(TAG, "ERROR: launchDetailNoticia()");
        }
    }

    /**
     * Passes the same extras as launchDetailNoticia but opens DetalleOpinionNPagerActivity. After
     * starting it, reports an article view with the Noticia's title under the application's
     * selected section; a tracking failure is caught after the activity has already started.
     */
    private void launchDetailNoticiaOpinion(Noticia noticiaSelected, int cat) {

        try {
            application = (JalreVexApplication) act.getApplication();
            application.setNoticiaSelect(noticiaSelected);
            Intent intent = new Intent(act, DetalleOpinionNPagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("ID", noticiaSelected.getId());
            bundle.putInt("CATEGORY_ID", cat);
            intent.putExtras(bundle);
            act.startActivity(intent);


            OmnitureSender.track(
                    act,
                    OmnitureSender.getOmnitureTagSection(application.getSeccionSelected()),
                    "Artículo",
                    null,
                    "informacion",
                    null,
                    "articulo",
                    noticiaSelected.getTitulo()
            );

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "ERROR: launchDetailNoticiaOpinion()");
        }
    }

    /**
     * Stops and clears the image loaders of the most recent section and blogs adapters. Each block
     * has its own try, so a section adapter that was never built does not stop the blogs loaders
     * from being cleared.
     */
    public void clearCache(){
        try{
            listAdapterSecciones.imageLoader_big.stopThread();
            listAdapterSecciones.imageLoader_big.clearCache();
            listAdapterSecciones.imageLoader_small.stopThread();
            listAdapterSecciones.imageLoader_small.clearCache();
        }catch (Exception ee){}

        try{
            listAdapterBlogs.imageLoader.stopThread();
            listAdapterBlogs.imageLoader.clearCache();
        }catch (Exception ee){}

    }

    /**
     * Removes the view that instantiateItem added, which is also the page key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    /**
     * Defers to the base class, which reports each page as unchanged, so notifyDataSetChanged does
     * not rebuild pages already created.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * No page state is saved, so restoreState has nothing to read and ignores its arguments.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public void startUpdate(View container) {

    }

}
