package com.pririrex.dashboard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sampledev.glasspack";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "glassPack";
  public static final int VERSION_CODE = 346;
  public static final String VERSION_NAME = "3.4.6";
  
  public static final String APP_ID__PASTY = "com.sampledev.pastyicons";
  public static final String APP_ID__PASTY_FREE = "com.sampledev.pastyiconsfree";
  public static final String APP_ID__MOONSHINE__PRO = "com.sampledev.moonshinepro";
  public static final String APP_ID__MOONSHINE__FREE = "nexbit.icons.moonshine";
  public static final String APP_ID__FLIGHT = "com.sampledev.flight";
  public static final String APP_ID__FLIGHT__LITE = "com.sampledev.flightlite";
  public static final String APP_ID__FLIGHT__BLUE = "com.sampledev.flightblue";
  public static final String APP_ID__FLIGHT__RED = "com.sampledev.flightred";
  public static final String APP_ID__FLIGHT__YELLOW = "com.sampledev.flightyellow";
  public static final String APP_ID__FLIGHT__GREEN = "com.sampledev.flightgreen";
  public static final String APP_ID__FLIGHT__PURPLE = "com.sampledev.flightpurple";
  public static final String APP_ID__DARK_FLIGHT = "com.sampledev.darkflight";
  public static final String APP_ID__DARK_FLIGHT_FREE = "com.sampledev.darkflightfree";
  public static final String APP_ID__CHROMA = "com.sampledev.chroma";
  public static final String APP_ID__MATERIAL_THINGS__PRO = "com.sampledev.materialthings";
  public static final String APP_ID__MATERIAL_THINGS__FREE = "com.sampledev.materialfree";
  public static final String APP_ID__DARK_VOID = "com.sampledev.darkvoid";
  public static final String APP_ID__DARK_VOID_FREE = "com.sampledev.darkvoidfree";
  public static final String APP_ID__LIGHT_VOID = "com.sampledev.lightvoid";
  public static final String APP_ID__LIGHT_VOID_FREE = "com.sampledev.lightvoidfree";
  public static final String APP_ID__BLLOC_LINES = "com.sampledev.blloclines";
  public static final String APP_ID__LINES = "com.sampledev.lines";
  public static final String APP_ID__LINES_DARK = "com.sampledev.linesdark";
  public static final String APP_ID__LINES_DARK_FREE = "com.sampledev.linesdarkfree";
  public static final String APP_ID__LINES_CHROMA = "com.sampledev.lineschroma";
  public static final String APP_ID__LINES__FREE = "com.sampledev.linesfree";
  public static final String APP_ID__LINES_GOLD = "com.sampledev.linesgold";
  public static final String APP_ID__LINES_GOLD__FREE = "com.sampledev.linesgoldfree";
  public static final String APP_ID__NEUMORPHIC_LIGHT = "com.sampledev.neumorphiclight";
  public static final String APP_ID__LINES_BLUE = "com.sampledev.linesblue";
  public static final String APP_ID__LINES_GREEN = "com.sampledev.linesgreen";
  public static final String APP_ID__LINES_RED = "com.sampledev.linesred";
  public static final String APP_ID__LINES_YELLOW = "com.sampledev.linesyellow";
  public static final String APP_ID__LINES_PURPLE = "com.sampledev.linespurple";
  public static final String APP_ID__GLASS_PACK__FREE = "com.sampledev.glasspackfree";
  public static final String APP_ID__GLASS_PACK = "com.sampledev.glasspack";
  public static final String APP_ID__SOLID_GOLD__FREE = "com.sampledev.solidgoldfree";
  public static final String APP_ID__SOLID_GOLD = "com.sampledev.solidgold";
  public static final String APP_ID__GOLD_LEAF__FREE = "com.sampledev.goldleaffree";
  public static final String APP_ID__GOLD_LEAF = "com.sampledev.goldleaf";
  public static final String APP_ID__MURDERED_OUT_FREE = "com.sampledev.murderedoutfree";
  public static final String APP_ID__MURDERED_OUT = "com.sampledev.murderedout";
  public static final String APP_ID__MURDERED_OUT_MIDNIGHT = "com.sampledev.murderedoutmidnight";
  public static final String APP_ID__PIPTEC__FREE = "com.sampledev.piptec";
  public static final String APP_ID__PIPTEC__WHITE = "com.sampledev.piptecwhite";
  public static final String APP_ID__PIPTEC__BLUE = "com.sampledev.piptecblue";
  public static final String APP_ID__PIPTEC__RED = "com.sampledev.piptecred";
  public static final String APP_ID__PIPTEC__GREEN = "com.sampledev.piptecgreen";
  public static final String APP_ID__PIPTEC__AMBER = "com.sampledev.piptecamber";
  public static final String APP_ID__PIPTEC__PINK = "com.sampledev.piptecpink";
  public static final String APP_ID__PIPTEC__CLASSIC = "com.sampledev.piptecclassic";
  public static final String APP_ID__THEMECRAFT = "com.sampledev.themecraft";
  public static final String APP_ID__THEMECRAFT_FREE = "com.sampledev.themecraftfree";
  public static final String APP_ID__THE_GRID = "com.sampledev.thegrid";
  public static final String APP_ID__THE_GRID_FREE = "com.sampledev.thegridfree";
  public static final String APP_ID__RAD_PACK = "com.sampledev.radpack";
  public static final String APP_ID__RAD_PACK_FREE = "com.sampledev.radpackfree";
  public static final String[] INTERNAL_APP_IDS = new String[]{"com.sampledev.blloclines", "com.sampledev.darkflight", "com.sampledev.darkflightfree", "com.sampledev.darkvoid", "com.sampledev.darkvoidfree", "com.sampledev.flight", "com.sampledev.flightlite", "com.sampledev.flightblue", "com.sampledev.flightred", "com.sampledev.flightyellow", "com.sampledev.flightgreen", "com.sampledev.flightpurple", "com.sampledev.chroma", "com.sampledev.glasspack", "com.sampledev.glasspackfree", "com.sampledev.goldleaf", "com.sampledev.goldleaffree", "com.sampledev.lightvoid", "com.sampledev.lightvoidfree", "com.sampledev.lines", "com.sampledev.lineschroma", "com.sampledev.linesdark", "com.sampledev.linesdarkfree", "com.sampledev.linesfree", "com.sampledev.linesgold", "com.sampledev.linesgoldfree", "com.sampledev.linesblue", "com.sampledev.linesgreen", "com.sampledev.linesred", "com.sampledev.linesyellow", "com.sampledev.linespurple", "com.sampledev.materialfree", "com.sampledev.materialthings", "nexbit.icons.moonshine", "com.sampledev.moonshinepro", "com.sampledev.murderedout", "com.sampledev.murderedoutfree", "com.sampledev.murderedoutmidnight", "com.sampledev.neumorphiclight", "com.sampledev.pastyicons", "com.sampledev.pastyiconsfree", "com.sampledev.piptecamber", "com.sampledev.piptecblue", "com.sampledev.piptecclassic", "com.sampledev.piptec", "com.sampledev.piptecgreen", "com.sampledev.piptecpink", "com.sampledev.piptecred", "com.sampledev.piptecwhite", "com.sampledev.radpack", "com.sampledev.radpackfree", "com.sampledev.solidgold", "com.sampledev.solidgoldfree", "com.sampledev.thegrid", "com.sampledev.thegridfree", "com.sampledev.themecraft", "com.sampledev.themecraftfree"};
  public static final String TAG = "GLASS_PACK_064fa17b";
  public static final String MASTER_PERMISSION = "com.sampledev.glasspack.f81c2f81_ff18_44b5_9335_d77c5207d098";
  public static final String MASTER_PERMISSION_PATH_PART = "f81c2f81_ff18_44b5_9335_d77c5207d098";
}
