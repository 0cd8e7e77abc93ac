/*
 * Builds a list of Blog objects from a SAX stream in which blog elements contain post elements.
 * startElement opens a new Blog or Post, characters buffers text only once a blog has been opened,
 * and endElement files the buffered text into the current blog or post by tag name, then clears
 * the buffer. A blog joins the list at its closing tag, and startDocument must run first to create
 * the list and the buffer.
 */
package com.jalrevex.jalrevex.data;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandlerBlogs extends DefaultHandler {
	private static final String TAG = "RssHandlerBlogs";
	private List<Blog> blogs;
	private Blog blog;
	private Post post;
	private StringBuilder sbTexto;
	private String dateUpdateAllNews;

	/**
	 * id numbers blogs from 0 and idPost numbers posts across the whole document without
	 * restarting per blog.
	 */
	int id = 0 ,idPost = 0, url = 0, descripcion1 = 0, enclosure = 0, thumbNails =0;
	public Attributes atributos = null;


	public String getDateUpdateAllNews() {
		return dateUpdateAllNews;
	}
	
	public List<Blog> getBlogs(){
		return blogs;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (blog != null)
			sbTexto.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (blog != null) {
			
			if (localName.equals("nombre")) {
				blog.setNombre(sbTexto.toString().trim());
			} else if (localName.equals("imagen")) {
				blog.setImagen(sbTexto.toString().trim());
			} else if (localName.equals("url")) {
				// contar 2 veces la etiqueta "url" para saber cual es la url del blog y cual es la url del post
				url++;
				// The first closing url goes to the blog and the second to the current post, then
				// the count restarts, so a blog's own url must close before its posts' urls.
				if (url ==1)
					blog.setUrl(sbTexto.toString().trim());
				else {
					post.setUrl(sbTexto.toString().trim());
					url=0;
				}
			} else if (localName.equals("url_rss")) {	
				blog.setUrl_rss(sbTexto.toString().trim());
			} else if (localName.equals("autor")) {	
				blog.setAutor(sbTexto.toString().trim());
			} else if (localName.equals("descripcion")) {	
				post.setDescripcion(sbTexto.toString().trim());
			} else if (localName.equals("titulo")) {	
				post.setTitulo(sbTexto.toString().trim());
			} else if (localName.equals("fecha")) {	
				post.setFecha(sbTexto.toString().trim());
			} else if (localName.equals("post")) {
				post.setId(idPost++);
				blog.setPost(post);
			} else if (localName.equals("blog")) {
				blog.setId(id++);
				blogs.add(blog);
			}
			// Clearing after every closing tag, matched or not, keeps the text of one element from
			// running into the next.
			sbTexto.setLength(0);
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		blogs = new ArrayList<Blog>();
		sbTexto = new StringBuilder();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		try{
		if (localName.equals("blog")) {
			blog = new Blog();
		} else if (localName.equals("post")) {
			post = new Post();
		}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
