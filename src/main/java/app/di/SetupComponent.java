package app.di;

import collections.ArticleItem;
import collections.IconRenderer;
import collections.DialogRenderer;

import provider.ColorKey;

/**
 * Subcomponent tied to one AppModule and its parent AppComponent. Both are stored exactly as
 * passed in.
 */
public final class SetupComponent implements ComponentContract, component.MediaItemHolder, component.ComponentEntryPoint, generated.MediaItemHolder {
    public final AppModule appModule;
    public final AppComponent appComponent;

    public SetupComponent(AppModule appModule, AppComponent appComponent) {
        this.appModule = appModule;
        this.appComponent = appComponent;
    }

    // Maps each class-name key to TRUE
    public final ColorKey createFlagMap() {
        // Rejects a negative capacity before sizing the builder. The 40 here equals the number of
        // put calls below.
        DialogRenderer.checkNonNegative(40, "expectedSize");
        // Presized for exactly 40 entries. Adding or removing a key means updating both 40s so the
        // sizing stays accurate.
        ArticleItem articleItem = new ArticleItem(40);
        articleItem.put("ke.q", Boolean.TRUE);
        articleItem.put("ch.c", Boolean.TRUE);
        articleItem.put("fk.f", Boolean.TRUE);
        articleItem.put("sj.e", Boolean.TRUE);
        articleItem.put("gk.k", Boolean.TRUE);
        articleItem.put("ji.i", Boolean.TRUE);
        articleItem.put("hk.d", Boolean.TRUE);
        articleItem.put("ti.w", Boolean.TRUE);
        articleItem.put("hj.v", Boolean.TRUE);
        articleItem.put("hj.j0", Boolean.TRUE);
        articleItem.put("qj.j", Boolean.TRUE);
        articleItem.put("rj.c", Boolean.TRUE);
        articleItem.put("ki.b", Boolean.TRUE);
        articleItem.put("ck.a", Boolean.TRUE);
        articleItem.put("wj.i", Boolean.TRUE);
        articleItem.put("dk.k", Boolean.TRUE);
        articleItem.put("ik.i", Boolean.TRUE);
        articleItem.put("zk.d", Boolean.TRUE);
        articleItem.put("tj.z", Boolean.TRUE);
        articleItem.put("ii.b0", Boolean.TRUE);
        articleItem.put("li.i", Boolean.TRUE);
        articleItem.put("wk.d", Boolean.TRUE);
        articleItem.put("vk.j", Boolean.TRUE);
        articleItem.put("yd.e", Boolean.TRUE);
        articleItem.put("zd.e", Boolean.TRUE);
        articleItem.put("al.c", Boolean.TRUE);
        articleItem.put("ml.k", Boolean.TRUE);
        articleItem.put("rm.s", Boolean.TRUE);
        articleItem.put("bl.f", Boolean.TRUE);
        articleItem.put("cl.c", Boolean.TRUE);
        articleItem.put("xk.p", Boolean.TRUE);
        articleItem.put("am.l", Boolean.TRUE);
        articleItem.put("sj.j", Boolean.TRUE);
        articleItem.put("uj.c", Boolean.TRUE);
        articleItem.put("bm.i", Boolean.TRUE);
        articleItem.put("wd.e", Boolean.TRUE);
        articleItem.put("km.v", Boolean.TRUE);
        articleItem.put("me.j", Boolean.TRUE);
        articleItem.put("qm.m", Boolean.TRUE);
        articleItem.put("ni.o", Boolean.TRUE);
        // The builder is finished only after every key is in. Put calls added after this line
        // would not reach the returned map.
        IconRenderer keys = articleItem.build();
        // Every call builds and wraps a new map. Nothing is cached between calls.
        return new ColorKey(keys);
    }
}
