/*
 * Sends analytics hits through the AppMeasurement library, filling its account, server, currency
 * and prop/eVar fields from constants and caller-supplied section strings. trackEvent sends a
 * link-tracking call for two recognised event labels, and track sends a section page view whose
 * page name, path props and hierarchy are built from up to three section levels plus an article
 * title. Each call creates its own AppMeasurement from the activity's Application, fills it,
 * sends, then clears it, so no tracking state is shared between calls. getOmnitureTagSection is a
 * separate pure mapping from a section label to a normalised tag.
 */
package com.jalrevex.jalrevex.stadistics;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.omniture.AppMeasurement;

public final class OmnitureSender {

    /**
     * Log tag used when track fails.
     */
    public static final String TAG = "OmnitureSender";

    // Nombre de la app
    public static final String APP_NAME = "newsapp";

    // Id cuenta Omniture
    public static final String S_ACCOUNT = "YOUR_OMNITURE_ACCOUNT";

    public static final String S_TRACKING_SERVER = "metrics.example";

    // Id de la página web
    public static final String S_PAGE_NAME = "html_1";

    // Id de la moneda de la aplicación
    public static final String S_CURRENCY_CODE = "EUR";

    // Canal de la aplicación
    public static final String S_CHANNEL = "aplicacion_android";

    public static final String S_PROP10 = "aplicaciones";

    public static final String S_PROP11 = "";

    // La prop18 es la agrupación corporativa
    public static final String S_PROP18 = "Movilidad";

    // La prop19 es la agrupación del medio
	public static final String S_PROP19 = "NEWSAPP";

    // La prop20 contiene el valor de la url de nuestra página
	public static final String S_PROP20 = "news.example";

    public static final String S_PROP43 = "iphoneV2";
	
	public static final String VERSION_ANDROID_OMNITURE = "androidV1";
	
    public static final String S_USE_PLUGIN = "YES";
    
    public static final String S_PLATAFORM = "android";

    
    //Methods

    public static void trackEvent(Activity act,String event, String section) {

        // A null event makes equalsIgnoreCase throw inside the try; the empty catch swallows it,
        // so trackLink is never reached and nothing is sent.
        try {

            // A new instance per call means values set here cannot carry over to later hits.
            final AppMeasurement s = new AppMeasurement(act.getApplication());

            s.debugTracking = true;

            // Setup Omniture Variables
            s.account = S_ACCOUNT;
            s.trackingServer = S_TRACKING_SERVER;
            s.currencyCode = S_CURRENCY_CODE;

            s.prop14 = "españa";
            s.prop15 = "españa";
            s.prop16 = "";
            s.prop17 = "aplicacion_android";
            s.prop18 = "mediagroup";
            s.prop19 = "news app";
            s.prop20 = "news.example";
            s.prop30 = "noticias";
            s.prop32 = "NEWS APP ANDROID";

            s.eVar4 = "D=ch";
            s.eVar14 = "D=c14";
            s.eVar15 = "D=c15";
            s.eVar16 = "D=c16";
            s.eVar17 = "D=c17";
            s.eVar18 = "D=c18";
            s.eVar19 = "D=c19";
            s.eVar20 = "D=c20";
            s.eVar30 = "D=c30";
            s.eVar13 = "D=c32";

            String section_channel=null;
            // Comma list of the variables the link call includes; each branch below appends the
            // one extra eVar it fills.
            String linkTrackVars = "events,account,trackingServer,currencyCode,prop14,prop15,prop16,prop17,prop18,prop19,prop20,prop30,prop32,eVar4,eVar14,eVar15,eVar16,eVar17,eVar18,eVar19,eVar20,eVar30,eVar13";

            // Only these two labels are recognised, compared ignoring case; any other label sets
            // no events or extra eVar and leaves section_channel null, so trackLink gets a null
            // link name.
            if(event.equalsIgnoreCase("evento enlace web movil")){
                s.linkTrackVars = linkTrackVars + ",eVar9";
                s.events = "event9";
                s.eVar9 = section;
                section_channel=event;

            }else if(event.equalsIgnoreCase("evento descarga movil")){
                // The download branch uses the section as the link name and stores it in eVar58,
                // whereas the web-link branch uses the event label as the name and stores the
                // section in eVar9.
                s.linkTrackVars = linkTrackVars + ",eVar58";
                s.events = "event29";
                section_channel=section;
                s.eVar58 = section;
            }

            // Copying events here ensures the chosen event, for example event9, is sent with the
            // link call.
            s.linkTrackEvents=s.events;
            s.trackLink(null,"0",section_channel);


            s.clearVars();

        } catch (Exception e) {

        }
    }

    /**
     * Sends one section page view; any exception, including a failed package lookup, is caught and
     * only logged.
     */
    public static void track(Activity act, String section, String subSection, String subSubSection, String tematica, String tema, String tipo, String titleArticle) {

        try {

            final AppMeasurement s = new AppMeasurement(act.getApplication());

            // Setup Omniture Variables
            s.account = S_ACCOUNT;
            s.trackingServer = S_TRACKING_SERVER;
            s.currencyCode = S_CURRENCY_CODE;
            s.usePlugins = true;
            
            //PageName
           	if(section != null && section.length() > 0) {
           		// Each deeper level is appended only when it and every level above it are
           		// non-empty: "Deportes", "Futbol", "" gives "Deportes:Futbol".
           		s.pageName = section;
           		if(subSection != null && subSection.length() > 0) {
					s.pageName += ":" + subSection;
					if(subSubSection != null && subSubSection.length() > 0) {
						s.pageName += ":" + subSubSection;
					}
				}
			}
           	
			// Si lo encuentra añade el titulo al PageName.
			if(titleArticle != null && titleArticle.length() > 0) {
				// If no section prefix was set and pageName is still null, the title alone becomes
				// the page name; otherwise "Deportes:Futbol" and "Gol" give "Deportes:Futbol:Gol".
				s.pageName = (s.pageName == null) ? titleArticle : s.pageName + ":" + titleArticle;
			}
            
            //PageURL
            s.pageURL = "";
            //Channel
            s.channel = section;
            //Prop1
            if(subSection != null && subSection.length() > 0) {
            	// prop1, prop2 and prop4 are nested paths joined with ">", each needing the level
            	// before it, so tema is ignored unless subSubSection is non-empty.
            	s.prop1 = section + ">" + subSection;

	            //Prop2
				if(subSubSection != null && subSubSection.length() > 0) {
					s.prop2 = section + ">" + subSection + ">" + subSubSection;

		            //Prop4
					if(tema != null && tema.length() > 0) {
						// For example "Deportes", "Futbol", "Liga", "Madrid" gives
						// "Deportes>Futbol>Liga>Madrid".
						s.prop4 = section + ">" + subSection + ">" + subSubSection + ">" + tema;
					}
				}
			}

            //Prop3
            s.prop3 = tipo;

            s.prop14 = "españa";
            s.prop15 = "españa";
            s.prop16 = "";
            s.prop17 = "aplicacion_android";
            // La prop18 es la agrupación corporativa
            s.prop18 = "mediagroup";

            // La prop19 es la agrupación del medio
            s.prop19 = "news app";

            // La prop20 contiene el valor de la url de nuestra página
            s.prop20 = "news.example";

            s.prop30 = "noticias";
            s.prop31 = tematica;
            s.prop32 = "NEWS APP ANDROID";

            // getPackageInfo throws when the package is not found; that exception lands in the
            // catch and no hit is sent.
            PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            if(null != pInfo && null != pInfo.versionName){
            	s.prop23 = pInfo.versionName;
            }
            
            
            //Hier1
            s.hier1 = s.prop18 + ">" + s.prop17 + ">" + s.prop19 + ">" + s.prop32 + ">" + s.prop23 + ">";
        	// After the fixed prefix and version, the deepest path prop built above is appended
        	// (prop4, then prop2, then prop1), falling back to the channel, which is the raw
        	// section.
        	if (s.prop4 != null){
        		s.hier1 += s.prop4 + ">";
        	} else if (s.prop2 != null){
        		s.hier1 += s.prop2 + ">";
        	} else if (s.prop1 != null){
        		s.hier1 += s.prop1 + ">";
        	} else {
				s.hier1 += s.channel + ">";
			}
        	
        	// Si lo encuentra añade el titulo al Hier1.
			if(titleArticle != null && titleArticle.length() > 0) {
				// With a title the hierarchy ends in the title itself, otherwise in the whole page
				// name, e.g. "...>Deportes>Futbol>Gol" versus
				// "...>Deportes>Futbol>Deportes:Futbol".
				s.hier1 += titleArticle;
			} else {
				s.hier1 += s.pageName;
			}
        	
            //EVars
            s.eVar3 = s.pageName;
            s.eVar4 = "D=ch";
            // Each eVar is given a "D=c" string naming a prop's number, and only when that prop is
            // non-null, so props left unset here add no eVar.
            if (s.prop1 != null){s.eVar1 = "D=c1";}
        	if (s.prop2 != null){s.eVar6 = "D=c2";}
        	if (s.prop3 != null){s.eVar7 = "D=c3";}
        	if (s.prop4 != null){s.eVar10 = "D=c4";}
        	if (s.prop8 != null){s.eVar48 = "D=c8";}
        	if (s.prop9 != null){s.eVar66 = "D=c9";}
        	if (s.prop11 != null){s.eVar11 = "D=c11";}
        	if (s.prop12 != null){s.eVar12 = "D=c11";}
        	if (s.prop14 != null){s.eVar14 = "D=c14";}
        	if (s.prop15 != null){s.eVar15 = "D=c15";}
        	if (s.prop16 != null){s.eVar16 = "D=c16";}
        	if (s.prop17 != null){s.eVar17 = "D=c17";}
        	if (s.prop18 != null){s.eVar18 = "D=c18";}
        	if (s.prop19 != null){s.eVar19 = "D=c19";}
        	if (s.prop20 != null){s.eVar20 = "D=c20";}
        	if (s.prop22 != null){s.eVar24 = "D=c22";}
        	if (s.prop23 != null){s.eVar23 = "D=c23";}
        	if (s.prop24 != null){s.eVar59 = "D=c24";}
        	if (s.prop28 != null){s.eVar22 = "D=c28";}
        	if (s.prop30 != null){s.eVar30 = "D=c30";}
        	if (s.prop31 != null){s.eVar62 = "D=c31";}
        	if (s.prop32 != null){s.eVar13 = "D=c32";}
        	if (s.prop34 != null){s.eVar43 = "D=c34";}
        	if (s.prop39 != null){s.eVar39 = "D=c39";}
        	if (s.prop40 != null){s.eVar40 = "D=c40";}
        	if (s.prop44 != null){s.eVar44 = "D=c44";}
        	if (s.prop56 != null){s.eVar56 = "D=c56";}
        	if (s.prop60 != null){s.eVar60 = "D=c60";}

            //Otros
        	s.debugTracking = true;
            s.server = "";
            // event2 marks the hit as a section view, as the inline note says.
            s.events = "event2"; // Track de sección
            s.currencyCode = S_CURRENCY_CODE;
            s.trackingServer = S_TRACKING_SERVER;

            // Sends the page view; clearVars afterwards empties the instance's variables.
            s.track();
            s.clearVars();

        } catch (Exception excp) {
            // The exception itself is not logged, only this fixed message.
            Log.e(TAG, "***|| ERROR: OMNITURE ESTADÍSTICA || SECCION");
        }
    }

	/**
	 * Maps a section label to its tag; a null section throws NullPointerException because
	 * equalsIgnoreCase is called on it.
	 */
	public static String getOmnitureTagSection(String section) {

		String omnitureTagSection;

		// Comparisons ignore case, so "PORTADA" or "DEPORTES" match too, while accented letters
		// must still match: "Politica" without the accent falls through to the default.
		if (section.equalsIgnoreCase("Portada") || section.equalsIgnoreCase("portada")) {
			omnitureTagSection = "Portada";
		} else if (section.equalsIgnoreCase("Internacional")){
			omnitureTagSection = "Internacional";
		} else if (section.equalsIgnoreCase("Política")){
			omnitureTagSection = "Política";
		} else if (section.equalsIgnoreCase("España")){
			omnitureTagSection = "España";
		} else if (section.equalsIgnoreCase("Economía")) {
			omnitureTagSection = "Economía";
		} else if (section.equalsIgnoreCase("Tecnología")) {
			omnitureTagSection = "Tecnología";
		} else if (section.equalsIgnoreCase("Deportes")) {
			omnitureTagSection = "Deportes";
		} else if (section.equalsIgnoreCase("Cultura")) {
			omnitureTagSection = "Cultura";
		} else if (section.equalsIgnoreCase("Gente y TV") || section.equalsIgnoreCase("Gente")) {
			omnitureTagSection = "Gente y TV";
		} else if (section.equalsIgnoreCase("Sociedad")) {
			omnitureTagSection = "Sociedad";
		} else if (section.equalsIgnoreCase("Opinión")) {
			omnitureTagSection = "Opinión";
		} else if (section.equalsIgnoreCase("Fotos")) {
			omnitureTagSection = "Fotos";
		} else if (section.equalsIgnoreCase("Viñetas")) {
			omnitureTagSection = "Viñetas";
		} else if (section.equalsIgnoreCase("Música")) {
			omnitureTagSection = "Música";
		} else if (section.equalsIgnoreCase("Cine")) {
			omnitureTagSection = "Cine";
		} else if (section.equalsIgnoreCase("Ciencia")) {
			omnitureTagSection = "Ciencia";
		} else if (section.equalsIgnoreCase("Salud")) {
			omnitureTagSection = "Salud";
		} else if (section.equalsIgnoreCase("Lo mas visto") || section.equalsIgnoreCase("lo más visto")) {
			// Multi-word labels become underscore tags without accents, so "lo más visto" and "Lo
			// mas visto" both give "Lo_mas_visto".
			omnitureTagSection = "Lo_mas_visto";
		} else if (section.equalsIgnoreCase("Lo mas enviado") || section.equalsIgnoreCase("lo más enviado")) {
			omnitureTagSection = "Lo_mas_enviado";
		} else if (section.equalsIgnoreCase("Blogs")) {
			omnitureTagSection = "Blogs";
		} else if (section.equalsIgnoreCase("ultimahora")) {
			omnitureTagSection = "Ultima_hora";
		} else if (section.equalsIgnoreCase("Favoritos")) {
			omnitureTagSection = "Favoritos";
		} else if (section.equalsIgnoreCase("Pais Vasco") || section.equalsIgnoreCase("pais vasco")
				|| section.equalsIgnoreCase("País Vasco") || section.equalsIgnoreCase("Vasco")) {
			// Four spellings, with or without the accent and including just "Vasco", all map to
			// "Pais_vasco".
			omnitureTagSection = "Pais_vasco";
		} else if (section.equalsIgnoreCase("")) {
			// An empty label is treated as the front page and yields "Portada".
			omnitureTagSection = "Portada";
		} else {
			// Unrecognised labels are returned unchanged, e.g. "Motor" stays "Motor".
			omnitureTagSection = section;
		}

		return omnitureTagSection;
	}
	
	
}
