/*
 * Defines shared color constants, each produced by passing a long literal to s1_2.d, plus one
 * shape object. The fields initialized inline are assigned first in declaration order. The static
 * block then assigns the rest and builds backgroundShape from a NotificationItem.
 * BackgroundPalette reads defaultBgWhite and defaultBgBlack from here, so touching either field
 * runs this whole initialization.
 */
package app.typography;

import composition.t3_2;

import app.json.value.NotificationItem;

import u1.s1_2;

public abstract class PaletteColors {
    /**
     * colorFFFFFFFF, colorFFFFFFFFAlt, defaultBgWhite and colorFFFFFFFFAlt2 all pass 4294967295L.
     * They are separate fields, so editing one literal leaves the others unchanged.
     */
    public static final long colorFFFFFFFF = s1_2.d(4294967295L);
    public static final long colorFFFFFFFFAlt = s1_2.d(4294967295L);
    public static final long defaultBgWhite = s1_2.d(4294967295L);
    public static final long colorFFF7F7F9 = s1_2.d(4294440953L);
    public static final long colorFFF5F5F5 = s1_2.d(4294309365L);
    public static final long colorFFEFEFEF = s1_2.d(4293914607L);
    public static final long colorFFEFEFEFAlt = s1_2.d(4293914607L);
    public static final long colorFFB7B4B7 = s1_2.d(4290229431L);
    public static final long colorFF787578 = s1_2.d(4286084472L);
    public static final long colorFF5C5C5C = s1_2.d(4284243036L);
    public static final long colorFF4A4A4A = s1_2.d(4283058762L);
    public static final long colorFF111111 = s1_2.d(4279308561L);
    public static final long colorFF000000 = s1_2.d(4278190080L);
    /**
     * colorFF000000, defaultBgBlack and, in the block below, colorFF000000Alt use the same literal
     * 4278190080L. Only defaultBgBlack feeds BackgroundPalette's bgBlack.
     */
    public static final long defaultBgBlack = s1_2.d(4278190080L);
    public static final long colorFFFFFFFFAlt2 = s1_2.d(4294967295L);
    public static final long colorFF2A2A2A = s1_2.d(4280953386L);
    public static final long colorFF121212 = s1_2.d(4279374354L);
    public static final long colorFF232323 = s1_2.d(4280492835L);
    /**
     * These are blank static finals. Each must be assigned exactly once in the static block below,
     * or the class does not compile.
     */
    public static final long colorBgSkeleton;
    public static final long colorBgListItem;
    public static final long colorBgEntityItem;
    public static final long colorBgErrorState;
    public static final long colorFFBBBBBB;
    public static final long colorFFA3A3A3;
    public static final long colorFFB1B1B1;
    public static final long colorFFF7F7F7;
    public static final long colorFF000000Alt;
    public static final long colorFFEEEEEE;
    public static final long colorFFF3FCFF;
    public static final long colorFFD9F0F7;
    public static final long colorFF00B1FF;
    public static final long colorFF0097C8;
    public static final long colorFF016CA2;
    public static final long colorFF004E76;
    public static final long colorFF002335;
    public static final long colorFF003550;
    public static final long colorFF72D3FE;
    public static final long colorFF0097C8Alt;
    public static final long colorFF5DA2C5;
    public static final long colorFF004E76Alt;
    public static final long colorFFFFFAEA;
    public static final long colorFFF8CD52;
    public static final long colorFFB78E16;
    public static final long colorFFFFFAEAAlt;
    public static final long colorFFFEE178;
    public static final long colorFFEC9201;
    public static final long colorFFF5FFEB;
    public static final long colorFF7ED321;
    public static final long colorFF497B12;
    public static final long colorFF32382D;
    public static final long colorFFA1D667;
    public static final long colorFFA1D667Alt;
    public static final long colorFFFFF2F6;
    public static final long colorFFE8120B;
    public static final long colorFF25151C;
    public static final long colorFFE54A5D;
    public static final long colorFF41D6FF;
    public static final long colorFF41D6FFAlt;
    public static final long colorFFFFFDF0;
    public static final long colorFFE5E2D4;
    public static final t3_2 backgroundShape;

    static {
        s1_2.d(4280887593L);
        // colorBgSkeleton and colorBgEntityItem reuse colorFF2A2A2A's literal. s1_2.d is called
        // again for each rather than the field being copied, so changing one literal does not move
        // the others.
        colorBgSkeleton = s1_2.d(4280953386L);
        colorBgListItem = s1_2.d(4282729797L);
        colorBgEntityItem = s1_2.d(4280953386L);
        colorBgErrorState = s1_2.d(4283914071L);
        colorFFBBBBBB = s1_2.d(4290493371L);
        colorFFA3A3A3 = s1_2.d(4288914339L);
        colorFFB1B1B1 = s1_2.d(4289835441L);
        colorFFF7F7F7 = s1_2.d(4294440951L);
        colorFF000000Alt = s1_2.d(4278190080L);
        colorFFEEEEEE = s1_2.d(4293848814L);
        colorFFF3FCFF = s1_2.d(4294180095L);
        colorFFD9F0F7 = s1_2.d(4292473079L);
        colorFF00B1FF = s1_2.d(4278235647L);
        colorFF0097C8 = s1_2.d(4278228936L);
        colorFF016CA2 = s1_2.d(4278283426L);
        colorFF004E76 = s1_2.d(4278210166L);
        colorFF002335 = s1_2.d(4278199093L);
        colorFF003550 = s1_2.d(4278203728L);
        colorFF72D3FE = s1_2.d(4285715454L);
        // Each Alt field repeats its base field's literal, as with colorFF004E76Alt two lines
        // below. The pair stays equal only while both literals are kept in step.
        colorFF0097C8Alt = s1_2.d(4278228936L);
        colorFF5DA2C5 = s1_2.d(4284326597L);
        colorFF004E76Alt = s1_2.d(4278210166L);
        colorFFFFFAEA = s1_2.d(4294965994L);
        colorFFF8CD52 = s1_2.d(4294495570L);
        colorFFB78E16 = s1_2.d(4290219542L);
        colorFFFFFAEAAlt = s1_2.d(4294965994L);
        colorFFFEE178 = s1_2.d(4294893944L);
        colorFFEC9201 = s1_2.d(4293693953L);
        colorFFF5FFEB = s1_2.d(4294311915L);
        colorFF7ED321 = s1_2.d(4286501665L);
        colorFF497B12 = s1_2.d(4283005714L);
        colorFF32382D = s1_2.d(4281481261L);
        colorFFA1D667 = s1_2.d(4288796263L);
        colorFFA1D667Alt = s1_2.d(4288796263L);
        colorFFFFF2F6 = s1_2.d(4294963958L);
        colorFFE8120B = s1_2.d(4293399051L);
        colorFF25151C = s1_2.d(4280620316L);
        colorFFE54A5D = s1_2.d(4293216861L);
        colorFF41D6FF = s1_2.d(4282504959L);
        colorFF41D6FFAlt = s1_2.d(4282504959L);
        colorFFFFFDF0 = s1_2.d(4294966768L);
        colorFFE5E2D4 = s1_2.d(4293255892L);
        // The NotificationItem built with 25 is handed to t3_2. backgroundShape is the only
        // non-color constant, and it is assigned last, after every color in the block.
        NotificationItem notificationItem = new NotificationItem(25);
        backgroundShape = new t3_2(notificationItem);
    }
}
