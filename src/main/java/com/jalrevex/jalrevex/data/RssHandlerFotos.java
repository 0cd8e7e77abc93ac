/*
 * Turns an RSS feed into a list of Noticia items through SAX callbacks, and for the "photos" type
 * also publishes the feed's section title through ImageSectionData. startElement counts every
 * opening tag and records its first three attribute values; the count arms a one-time capture of
 * the section title at the third tag and of lastBuildDate at the sixth. characters appends text to
 * one shared buffer while a capture or an item is active, and endElement reads and clears it.
 * Items are stored at their closing tag, and startDocument must run first to create the list and
 * the buffer.
 */
package com.jalrevex.jalrevex.data;

import com.jalrevex.jalrevex.model.Noticia;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.Locator2;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandlerFotos extends DefaultHandler {
	private static final String TAG = "RssHandler";
	private Locator2 locator;
	private List<Noticia> noticias;
	private Noticia noticiaActual;
	private StringBuilder sbTexto;
	private String dateUpdateAllNews;
	public String encoding;
	int id = 0 , descripcion1 = 0, enclosure = 0, thumbNails =0;
	private String atri1, atri2, atri3;
	private boolean bFecha = false;
	private int first_title = 3;
	/**
	 * iteration is never reset, so the third and sixth positions count opening tags from the start
	 * of the document.
	 */
	private int iteration = 0;
	private boolean is_first_title = false;
	private boolean is_first_date = false;
	public Attributes atributos = null;
	private String mType;



	public String getDateUpdateAllNews() {
		return dateUpdateAllNews;
	}
	public List<Noticia> getNoticias(){
		return noticias;
	}
	
	public RssHandlerFotos () {}
	
	public RssHandlerFotos (String type){
		mType = type;
	}
	
	public void setDocumentLocator(Locator locator) {
		if (locator instanceof Locator2) {
			// Locator2 is available, so just cache that object
			// so that we can request the encoding later, when
			// we determine it.
			this.locator = (Locator2) locator;
		} else {
			encoding = "unknown";
		}
	}

	public void characters(char[] ch, int start, int length)
	throws SAXException {
		super.characters(ch, start, length);
		if (is_first_title)
			sbTexto.append(ch, start, length);
		if (is_first_date)
			sbTexto.append(ch, start, length);
		if (noticiaActual != null)
			sbTexto.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if (is_first_title && mType.equalsIgnoreCase("photos")){	
			if (localName.equals("title")){
				// The title is kept whole after trimming, and the shared buffer is cleared at
				// once.
				String title = sbTexto.toString().trim();
				ImageSectionData.setPhotoSectionTitle(title);
				is_first_title = false;
				sbTexto.setLength(0);
			}
		}
		if (is_first_date){	
			if (localName.equals("lastBuildDate") ){
				// This date is copied into each item when the item closes, so an item that closes
				// before lastBuildDate is read gets null.
				dateUpdateAllNews = sbTexto.toString().trim();
				is_first_date = false;
				sbTexto.setLength(0);
			}
		}
		if (noticiaActual != null) {

			if (localName.equals("title")) {
				noticiaActual.setTitulo(sbTexto.toString().trim());
			} else if (localName.equals("link")) {
				noticiaActual.setLink(sbTexto.toString().trim());
			} else if (localName.equals("description")) {
				// contar 2 veces la etiqueta "description" para saber cual es la noticia entera y cual es el resumen
				descripcion1++;
				// The counter is reset when each item starts. The first closing description goes to
				// descripcion and the second to descripcion2.
				if (descripcion1 ==1)
					noticiaActual.setDescripcion(sbTexto.toString().trim());
				else {
					noticiaActual.setDescripcion2(sbTexto.toString().trim());
					descripcion1=0;
				}
			} else if (localName.equals("category")){
				noticiaActual.setCategoria(sbTexto.toString().trim());
			} else if (localName.equals("guid")){
				noticiaActual.setGuid(sbTexto.toString().trim());
			} else if (localName.equals("pubDate")) {
				noticiaActual.setFecha(sbTexto.toString().trim());
			} else if (localName.equals("thumbnail")) {
 						try{ // PUEDE HABER IMAGEN SIN THUMBNAIL 
 							// thumbNails is not reset when an item starts, so the count runs
 							// across items: for "photos" it cycles 1, 2, sending the first to
 							// mediaThumbnail and the second to mediaThumbnail2, while other types
 							// cycle 1, 2, 3 and drop the third. An item with a single photos
 							// thumbnail leaves the count at 1, so the next item's first thumbnail
 							// goes to mediaThumbnail2.
 							if (mType.equalsIgnoreCase("photos")) {
								thumbNails++;
								// atri1 is the first attribute of the most recently opened
								// element, which is the thumbnail tag itself when it has no child
								// elements.
								if (thumbNails == 1)
									noticiaActual.setMediaThumbnail(atri1.trim());
								else if (thumbNails == 2){
									noticiaActual.setMediaThumbnail2(atri1.trim());
									thumbNails = 0;
								}
							}else if (mType.equalsIgnoreCase("vinetas")) {
								// aqui tengo que dif entre tres thumbnail (viñetas)
								thumbNails++;
								if (thumbNails == 1)
									noticiaActual.setMediaThumbnail(atri1.trim());
								else if (thumbNails == 2)
									noticiaActual.setMediaThumbnail2(atri1.trim());
								else if (thumbNails == 3){
									thumbNails = 0;
								}
							} else {
									thumbNails++;
									if (thumbNails == 1)
										noticiaActual.setMediaThumbnail(atri1.trim());
									else if (thumbNails == 2)
										noticiaActual.setMediaThumbnail2(atri1.trim());
									else if (thumbNails == 3)
										thumbNails = 0;
							}
 						} catch (Exception e){
 							// The catch advances the same three-step cycle, for example when mType
 							// is null because the no-argument constructor was used.
 							thumbNails++;
							if (thumbNails == 1)
								noticiaActual.setMediaThumbnail(atri1.trim());
							else if (thumbNails == 2)
								noticiaActual.setMediaThumbnail2(atri1.trim());
							else if (thumbNails == 3)
								thumbNails = 0;
 						}
			} else if (localName.equals("seccionId")){
				noticiaActual.setSectionId(sbTexto.toString().trim());
			} else if (localName.equals("author")){
				noticiaActual.setAutor(sbTexto.toString().trim());
			} else if (localName.equals("item")) {
				// Ids start at 0 and keep counting if the handler is reused, since startDocument
				// resets only the list and the buffer.
				noticiaActual.setId(id++);
				noticiaActual.setDateUpdateSection(dateUpdateAllNews);
				noticias.add(noticiaActual);
			} 
			// noticiaActual is not cleared when an item closes, so tags after it still pass
			// through this block.
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		if (locator != null){
			encoding = locator.getEncoding();
		}
		noticias = new ArrayList<Noticia>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// Attributes.getValue returns null for an index past the element's attribute count, so
		// atri1 to atri3 are null on tags with fewer attributes.
		atributos = attributes;
		// URL de la imagen thumbnail
		atri1 = atributos.getValue(0);
		// URL de la imagen a tamaño completo
		atri2 = atributos.getValue(1);
		// Ancho de la imagen a tamaño completo
		atri3 = atributos.getValue(2);

		// CONTROLAMOS EL TITULO DE LA SECCION
		try{

			iteration++;
			// mType is only read when iteration reaches 3; if it is null the exception is
			// swallowed below and the item check for that tag is skipped.
			if (iteration == first_title && mType.equalsIgnoreCase("photos")){
				is_first_title = true;
			}
			// CONTROLAMOS LA FECHA DE ACTUALIZACION GLOBAL-NOTICIAS
			if (iteration == 6){
				is_first_date = true;
			}
			if (localName.equals("item")) {
				noticiaActual = new Noticia();
				descripcion1 = 0;
			}
		} catch (Exception e){}
	}

}
