/*
 * Lists section categories in a panel, one row per Category with its name and a color swatch. The
 * constructor keeps the list it is given by reference, so onRemove and onDrop delete and reorder
 * entries in the caller's own list. Neither of them calls notifyDataSetChanged. isVisible is a
 * public switch for the drag handle on each row, read on every getView call.
 */
package com.jalrevex.jalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevex.jalrevex.JalreVexApplication;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.Noticia;

import java.util.ArrayList;
import java.util.List;

public class AdapterPanel extends BaseAdapter {
	private static final String TAG = "AdapterPanel";
	Context ctx = null;

    public List<Category> categories = new ArrayList<Category>();
	Activity act;
	private LayoutInflater mInflater;
	Drawable imgPortada;
    TextView textHoraActualizado;
    public boolean isVisible = false;

    public AdapterPanel(Activity act, List<Category> categorias) {
	    ctx = act.getApplicationContext();
        categories = categorias;
        this.act = act;
		mInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}




	@Override
	public int getCount() {
        // If categories is null, the size call throws and the list is reloaded from
        // JalreVexApplication.loadSections. A missing list is thus rebuilt the first time the
        // count is asked for.
        int size = 0;
        try {
            size = categories.size();
        } catch (Exception e) {
            e.printStackTrace();
            if (size == 0) {
                categories = JalreVexApplication.loadSections(ctx);
                size =categories.size();
            }
        }

		return size;


	}

	@Override
	public Category getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public static class ViewHolder extends View {
		public ImageView imagen;
		public TextView txtCat;
		public TextView txtText;
        public Noticia noticia;

		public ViewHolder(Context context) {
			super(context);
		}

        public Noticia getNoticia() {
            return noticia;
        }

        public void setNoticia(Noticia noticia) {
            this.noticia = noticia;
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent_) {
        // Rows are recycled. The tag holds the Category itself. Drag-icon visibility is set on
        // every call because a reused row keeps its old state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_secciones, null);
        }
        convertView.setTag(getItem(position));
        TextView textTitleSeccion = (TextView) convertView.findViewById(R.id.textTitleSeccion);
        textTitleSeccion.setText(getItem(position).getName());
        ImageView image = (ImageView) convertView.findViewById(R.id.imagen_item_list_portadas);
        ImageView dragIcon = (ImageView) convertView.findViewById(R.id.icono_arrastrar);
        if (isVisible) { dragIcon.setVisibility(View.VISIBLE); }
        else { dragIcon.setVisibility(View.INVISIBLE); }

        try {
            // A color failure is ignored, and the swatch keeps whatever background the row had;
            // for a reused row that is the previous category's.
            image.setBackgroundColor(Color.rgb(getItem(position).getRedColor(), getItem(position).getGreenColor(), getItem(position).getBlueColor()));
        } catch (Exception e) {
        }
		return convertView;
	}

	/**
	 * Restarts the zoom_enter animation on the imagenPortada child of the given view, clearing any
	 * running animation first.
	 */
	private void setAnimationImagenPortada(ImageView componentTitlePortada) {
		ImageView imagen = (ImageView) componentTitlePortada
				.findViewById(R.id.imagenPortada);
        Animation animation = AnimationUtils.loadAnimation(act, R.anim.zoom_enter);
        animation.reset();
        imagen.clearAnimation();
        imagen.startAnimation(animation);
	}



    public void onRemove(int which) {
        // Out-of-range indexes are ignored rather than thrown.
        if (which < 0 || which >= categories.size()) return;
        categories.remove(which);
    }

    /**
     * to is an index in the list after removal: moving from 0 to 2 in [A, B, C, D] gives [B, C, A,
     * D]. from and to must be valid indexes, or the list throws.
     */
    public void onDrop(int from, int to) {
        Category temp = categories.get(from);
        categories.remove(from);
        categories.add(to, temp);

    }
}
