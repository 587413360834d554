package com.norlero.pdf.converter;

public final class R {
  private R() {}

  public static final class color {
    public static final int addMobBorder = 0x7f05001c;

    public static final int addMobTextColor = 0x7f05001d;

    public static final int bgcolor = 0x7f050024;

    public static final int black = 0x7f050025;

    public static final int buttonColor = 0x7f050030;

    public static final int cardColor = 0x7f050033;

    public static final int colorAccent = 0x7f050038;

    public static final int colorBlack = 0x7f050039;

    public static final int colorGray = 0x7f05003a;

    public static final int colorLightGray = 0x7f05003b;

    public static final int colorPrimary = 0x7f05003c;

    public static final int colorPrimaryDark = 0x7f05003d;

    public static final int colorTransparent = 0x7f05003e;

    public static final int colortxt = 0x7f05003f;

    public static final int divider1 = 0x7f050075;

    public static final int gnt_ad_green = 0x7f05007a;

    public static final int gnt_black = 0x7f05007b;

    public static final int gnt_blue = 0x7f05007c;

    public static final int gnt_gray = 0x7f05007d;

    public static final int gnt_green = 0x7f05007e;

    public static final int gnt_outline = 0x7f05007f;

    public static final int gnt_red = 0x7f050080;

    public static final int gnt_test_background_color = 0x7f050081;

    public static final int gnt_test_background_color_2 = 0x7f050082;

    public static final int gnt_white = 0x7f050083;

    public static final int half = 0x7f050087;

    public static final int linecolor = 0x7f05008a;

    public static final int native_large_bg = 0x7f0502fa;

    public static final int native_large_bg_stoke_color = 0x7f0502fb;

    public static final int native_large_button_bg = 0x7f0502fc;

    public static final int native_large_button_text_color = 0x7f0502fd;

    public static final int native_large_sub_text_color = 0x7f0502fe;

    public static final int native_large_text_color = 0x7f0502ff;

    public static final int native_med_bg = 0x7f050300;

    public static final int native_med_bg_grid = 0x7f050301;

    public static final int native_med_bg_stoke_color = 0x7f050302;

    public static final int native_med_button_bg = 0x7f050303;

    public static final int native_med_button_bg_grid = 0x7f050304;

    public static final int native_med_button_text_color = 0x7f050305;

    public static final int native_med_button_text_color_grid = 0x7f050306;

    public static final int native_med_sub_text_color = 0x7f050307;

    public static final int native_med_sub_text_color_grid = 0x7f050308;

    public static final int native_med_text_color = 0x7f050309;

    public static final int native_med_text_color_grid = 0x7f05030a;

    public static final int native_rect_bg = 0x7f05030b;

    public static final int native_rect_button_bg = 0x7f05030c;

    public static final int native_rect_button_text_color = 0x7f05030d;

    public static final int native_rect_sub_text_color = 0x7f05030e;

    public static final int native_rect_text_color = 0x7f05030f;

    public static final int pdfcolor = 0x7f050313;

    public static final int ratingBarBackgroundColor = 0x7f05031f;

    public static final int ratingBarColor = 0x7f050320;

    public static final int toolbarcolor = 0x7f05032d;

    public static final int toolcolor = 0x7f05032e;

    public static final int trans = 0x7f050331;

    public static final int translittle = 0x7f050332;

    public static final int translittle2 = 0x7f050333;

    public static final int txtColor = 0x7f050334;

    public static final int white = 0x7f05034e;

    public static final int white_inapp = 0x7f05034f;

    public static final int whiteopacity = 0x7f050350;

    private color() {}
  }

  public static final class dimen {
    public static final int native_grid_height = 0x7f0605ed;

    public static final int native_large_height = 0x7f0605ee;

    public static final int native_medium_height = 0x7f0605ef;

    public static final int native_rect_height = 0x7f0605f0;

    public static final int padding10dp = 0x7f060600;

    public static final int padding2dp = 0x7f060601;

    public static final int padding4dp = 0x7f060602;

    public static final int padding5dp = 0x7f060603;

    public static final int photos_list_spacing = 0x7f060604;

    public static final int roboto_calendar_circle_size = 0x7f060605;

    public static final int roboto_calendar_day_of_the_month_background_size = 0x7f060606;

    public static final int roboto_calendar_month_margin_bottom = 0x7f060607;

    public static final int roboto_calendar_padding = 0x7f060608;

    public static final int roboto_calendar_ring_size = 0x7f060609;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_search = 0x7f07007d;

    public static final int bottom_bg = 0x7f07007e;

    public static final int btn_selector_rounded_actionbar = 0x7f070087;

    public static final int btn_selector_rounded_actionbar_admob = 0x7f070088;

    public static final int camera = 0x7f070089;

    public static final int cancel = 0x7f07008a;

    public static final int checkbox_back = 0x7f07008b;

    public static final int dback2 = 0x7f07009f;

    public static final int delete = 0x7f0700a0;

    public static final int dialog_rounded_background = 0x7f0700a6;

    public static final int divider = 0x7f0700a7;

    public static final int drag_reorder = 0x7f0700a8;

    public static final int ef_folder_placeholder = 0x7f0700aa;

    public static final int ef_ic_arrow_back = 0x7f0700ab;

    public static final int ef_image_placeholder = 0x7f0700ac;

    public static final int folder = 0x7f0700ae;

    public static final int gallery = 0x7f0700af;

    public static final int generate = 0x7f0700b0;

    public static final int gnt_rounded_corners_shape = 0x7f0700b1;

    public static final int gnt_rounded_corners_text = 0x7f0700b2;

    public static final int ic_action_done = 0x7f0700b5;

    public static final int ic_action_name = 0x7f0700b6;

    public static final int ic_add = 0x7f0700b7;

    public static final int ic_back = 0x7f0700b9;

    public static final int ic_camera = 0x7f0700ba;

    public static final int ic_check = 0x7f0700bb;

    public static final int ic_close = 0x7f0700be;

    public static final int ic_folder = 0x7f0700bf;

    public static final int ic_gallary = 0x7f0700c0;

    public static final int ic_info = 0x7f0700c1;

    public static final int ic_launcher_background = 0x7f0700c3;

    public static final int ic_launcher_foreground = 0x7f0700c4;

    public static final int ic_menu = 0x7f0700c8;

    public static final int ic_pdf = 0x7f0700cd;

    public static final int ic_search = 0x7f0700cf;

    public static final int ic_setting = 0x7f0700d1;

    public static final int ic_sort = 0x7f0700d2;

    public static final int image = 0x7f0700d3;

    public static final int menu = 0x7f0700ea;

    public static final int my_button = 0x7f070110;

    public static final int native_large_button_color = 0x7f070111;

    public static final int native_med_button_color = 0x7f070112;

    public static final int native_med_button_color_grid = 0x7f070113;

    public static final int native_rect_button_color = 0x7f070114;

    public static final int no_picture = 0x7f070116;

    public static final int page_bg = 0x7f070125;

    public static final int passoff = 0x7f070126;

    public static final int passon = 0x7f070127;

    public static final int pdf = 0x7f070128;

    public static final int pdf_1 = 0x7f070129;

    public static final int picture = 0x7f07012a;

    public static final int picture1 = 0x7f07012b;

    public static final int picture_ic = 0x7f07012c;

    public static final int privacy_policy = 0x7f07012d;

    public static final int rename = 0x7f070130;

    public static final int rounded_line = 0x7f070131;

    public static final int rounded_line_admob = 0x7f070132;

    public static final int share = 0x7f070134;

    public static final int sort = 0x7f070135;

    public static final int sort3 = 0x7f070136;

    public static final int splash_bg = 0x7f070137;

    public static final int splash_logo = 0x7f070138;

    private drawable() {}
  }

  public static final class font {
    public static final int bold = 0x7f080000;

    public static final int regular = 0x7f080001;

    private font() {}
  }

  public static final class id {
    public static final int a_More = 0x7f09000e;

    public static final int action_cancle = 0x7f09003c;

    public static final int action_delete = 0x7f09003f;

    public static final int action_get_info = 0x7f090041;

    public static final int action_selectall = 0x7f090048;

    public static final int action_setting = 0x7f090049;

    public static final int action_share = 0x7f09004a;

    public static final int action_sort = 0x7f09004b;

    public static final int ad = 0x7f09004f;

    public static final int ad_advertiser = 0x7f090050;

    public static final int ad_app_icon = 0x7f090051;

    public static final int ad_attribution = 0x7f090052;

    public static final int ad_body = 0x7f090053;

    public static final int ad_call_to_action = 0x7f090054;

    public static final int ad_headline = 0x7f090055;

    public static final int ad_media = 0x7f090056;

    public static final int ad_price = 0x7f090057;

    public static final int ad_stars = 0x7f090058;

    public static final int ad_store = 0x7f090059;

    public static final int ad_txt = 0x7f09005a;

    public static final int agreeAndContinue = 0x7f09005e;

    public static final int appinstall_app_icon = 0x7f090068;

    public static final int appinstall_body = 0x7f090069;

    public static final int appinstall_call_to_action = 0x7f09006a;

    public static final int appinstall_headline = 0x7f09006b;

    public static final int appinstall_image = 0x7f09006c;

    public static final int appinstall_media = 0x7f09006d;

    public static final int appinstall_price = 0x7f09006e;

    public static final int appinstall_stars = 0x7f09006f;

    public static final int appinstall_store = 0x7f090070;

    public static final int bannerView = 0x7f090078;

    public static final int btnCancel = 0x7f09008b;

    public static final int btnOk = 0x7f09008c;

    public static final int btn_cancel = 0x7f09008d;

    public static final int btn_ok = 0x7f09008e;

    public static final int camera = 0x7f090092;

    public static final int cameraCard = 0x7f090093;

    public static final int cardNative = 0x7f090096;

    public static final int cardViewAdsSettings = 0x7f090097;

    public static final int categoryImage = 0x7f090099;

    public static final int centerlayout = 0x7f09009f;

    public static final int check = 0x7f0900a3;

    public static final int close = 0x7f0900ac;

    public static final int compress = 0x7f0900af;

    public static final int contentad_advertiser = 0x7f0900b5;

    public static final int contentad_body = 0x7f0900b6;

    public static final int contentad_call_to_action = 0x7f0900b7;

    public static final int contentad_headline = 0x7f0900b8;

    public static final int contentad_image = 0x7f0900b9;

    public static final int contentad_logo = 0x7f0900ba;

    public static final int cvImageToPDF = 0x7f0900c7;

    public static final int cvPDFToImage = 0x7f0900c8;

    public static final int cvThumb = 0x7f0900c9;

    public static final int date = 0x7f0900cc;

    public static final int dateAescending = 0x7f0900cd;

    public static final int dateDescending = 0x7f0900ce;

    public static final int delete = 0x7f0900d4;

    public static final int document = 0x7f0900ef;

    public static final int edit = 0x7f0900ff;

    public static final int et_name = 0x7f090108;

    public static final int fabSelectFile = 0x7f09010c;

    public static final int fab_menu = 0x7f09010e;

    public static final int filemanagerCard = 0x7f090110;

    public static final int flPlaceHolder = 0x7f09011b;

    public static final int fl_adplaceholder = 0x7f09011c;

    public static final int fm = 0x7f09011f;

    public static final int frmMainBannerView = 0x7f090122;

    public static final int frmShimmer = 0x7f090123;

    public static final int gallary = 0x7f090126;

    public static final int gallery = 0x7f090127;

    public static final int galleryCard = 0x7f090128;

    public static final int generated = 0x7f090129;

    public static final int generatedCard = 0x7f09012a;

    public static final int high = 0x7f09013a;

    public static final int icon = 0x7f09013f;

    public static final int images = 0x7f09014b;

    public static final int images_sample1 = 0x7f09014c;

    public static final int imgDone = 0x7f09014d;

    public static final int imgs = 0x7f09014e;

    public static final int info = 0x7f090152;

    public static final int ivBack = 0x7f090157;

    public static final int ivCheck = 0x7f090158;

    public static final int ivImage = 0x7f090159;

    public static final int ivThumb = 0x7f09015a;

    public static final int lastmodified = 0x7f09015e;

    public static final int linMain = 0x7f090167;

    public static final int linSelect = 0x7f090168;

    public static final int ll = 0x7f09016e;

    public static final int llNoFolder = 0x7f09016f;

    public static final int llOutputFormat = 0x7f090170;

    public static final int llQuality = 0x7f090171;

    public static final int low = 0x7f090172;

    public static final int medium = 0x7f09018f;

    public static final int name = 0x7f0901b4;

    public static final int nameAescending = 0x7f0901b5;

    public static final int nameDescending = 0x7f0901b6;

    public static final int nav_privacy_policy = 0x7f0901b7;

    public static final int nav_rateus = 0x7f0901b8;

    public static final int nav_shareapp = 0x7f0901b9;

    public static final int nav_termsofservice = 0x7f0901ba;

    public static final int ok = 0x7f0901d1;

    public static final int password = 0x7f0901df;

    public static final int passwordlayout = 0x7f0901e1;

    public static final int path = 0x7f0901e2;

    public static final int pdf = 0x7f0901e4;

    public static final int privacyPolicy = 0x7f0901eb;

    public static final int progressBar = 0x7f0901ec;

    public static final int progress_bar = 0x7f0901ed;

    public static final int progressbar = 0x7f0901f0;

    public static final int progresstext = 0x7f0901f1;

    public static final int radioGroup = 0x7f0901f3;

    public static final int radioNonPersonalized = 0x7f0901f4;

    public static final int radioPersonalized = 0x7f0901f5;

    public static final int rbJPG = 0x7f0901f7;

    public static final int rbPNG = 0x7f0901f8;

    public static final int recyclerView = 0x7f0901fa;

    public static final int rel_pass = 0x7f0901fb;

    public static final int reset = 0x7f0901fc;

    public static final int rlAlbum = 0x7f090202;

    public static final int rlBottom = 0x7f090203;

    public static final int rlContainer = 0x7f090204;

    public static final int rlImages = 0x7f090205;

    public static final int rlMain = 0x7f090206;

    public static final int rlTop = 0x7f090207;

    public static final int rootlayout = 0x7f090208;

    public static final int rvAlbum = 0x7f09020c;

    public static final int rvFile = 0x7f0902c6;

    public static final int rvImageList = 0x7f09020d;

    public static final int rvImages = 0x7f09020e;

    public static final int save = 0x7f09020f;

    public static final int scale = 0x7f090213;

    public static final int searchView = 0x7f0902c7;

    public static final int setting = 0x7f090236;

    public static final int share = 0x7f090237;

    public static final int shimmerLayout = 0x7f09023a;

    public static final int size = 0x7f090240;

    public static final int sizeAescending = 0x7f090241;

    public static final int sizeDescending = 0x7f090242;

    public static final int swap = 0x7f090266;

    public static final int switchBtn = 0x7f090267;

    public static final int termsOfService = 0x7f090276;

    public static final int title = 0x7f09028c;

    public static final int toolBar = 0x7f090290;

    public static final int toolbar = 0x7f090291;

    public static final int toolbarText = 0x7f090292;

    public static final int topPanel = 0x7f090295;

    public static final int txtAlbumCount = 0x7f0902a0;

    public static final int txtCamera = 0x7f0902a1;

    public static final int txtConvert = 0x7f0902a2;

    public static final int txtCount = 0x7f0902a3;

    public static final int txtDate = 0x7f0902a4;

    public static final int txtDesc1 = 0x7f0902a5;

    public static final int txtDesc2 = 0x7f0902a6;

    public static final int txtDesc3 = 0x7f0902a7;

    public static final int txtFm = 0x7f0902a8;

    public static final int txtGallery = 0x7f0902a9;

    public static final int txtName = 0x7f0902aa;

    public static final int txtPath = 0x7f0902ab;

    public static final int txtPosition = 0x7f0902ac;

    public static final int txtSize = 0x7f0902ad;

    public static final int txtTitle = 0x7f0902ae;

    public static final int txtView = 0x7f0902af;

    public static final int txtprivacy = 0x7f0902b0;

    public static final int userAgreement = 0x7f0902b9;

    public static final int view = 0x7f0902bb;

    public static final int vpImage = 0x7f0902c5;

    private id() {}
  }

  public static final class integer {
    public static final int photo_list_preview_columns = 0x7f0a0042;

    private integer() {}
  }

  public static final class layout {
    public static final int activity_file_list = 0x7f0c0092;

    public static final int activity_gallery = 0x7f0c001c;

    public static final int activity_generated_images = 0x7f0c001d;

    public static final int activity_generated_pdf = 0x7f0c001e;

    public static final int activity_home = 0x7f0c001f;

    public static final int activity_image_topdf = 0x7f0c0020;

    public static final int activity_images = 0x7f0c0021;

    public static final int activity_main = 0x7f0c0022;

    public static final int activity_pdf_disclosure = 0x7f0c0023;

    public static final int activity_settings = 0x7f0c0024;

    public static final int activity_splash = 0x7f0c0025;

    public static final int activity_view_image = 0x7f0c0026;

    public static final int ad_admob_native_large = 0x7f0c0027;

    public static final int ad_admob_native_medium = 0x7f0c0028;

    public static final int ad_admob_native_rectangle = 0x7f0c0029;

    public static final int ad_native_shimmer_medium = 0x7f0c002a;

    public static final int ad_unified = 0x7f0c002b;

    public static final int ad_unified_shimmer = 0x7f0c002c;

    public static final int alert_dialog_addmob = 0x7f0c002e;

    public static final int converting_dialog = 0x7f0c0031;

    public static final int dialog_selection = 0x7f0c0043;

    public static final int file_info_dialog = 0x7f0c0045;

    public static final int folder_dialog = 0x7f0c0046;

    public static final int item_file_list = 0x7f0c0047;

    public static final int item_folder = 0x7f0c0048;

    public static final int item_full_imageview = 0x7f0c0049;

    public static final int item_image = 0x7f0c004a;

    public static final int raw_file_items = 0x7f0c008e;

    public static final int row_albums = 0x7f0c008f;

    public static final int row_image = 0x7f0c0090;

    public static final int row_selected_image_grid = 0x7f0c0091;

    private layout() {}
  }

  public static final class menu {
    public static final int action_menu = 0x7f0e0000;

    public static final int action_menu_with_share = 0x7f0e0001;

    public static final int check_menu = 0x7f0e0002;

    public static final int main_menu = 0x7f0e0003;

    public static final int sort_menu = 0x7f0e0004;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int acceptAndContinue = 0x7f11001b;

    public static final int action_cancle = 0x7f11001c;

    public static final int action_delete = 0x7f11001d;

    public static final int action_settings = 0x7f11001e;

    public static final int action_sort = 0x7f11001f;

    public static final int add_free_version = 0x7f110020;

    public static final int ads_settings = 0x7f110021;

    public static final int app_description1 = 0x7f110023;

    public static final int app_description2 = 0x7f110024;

    public static final int app_description3 = 0x7f110025;

    public static final int app_name = 0x7f110026;

    public static final int apply = 0x7f110028;

    public static final int buy_plan = 0x7f11002f;

    public static final int camera = 0x7f110030;

    public static final int cancel = 0x7f110031;

    public static final int cerating = 0x7f110032;

    public static final int clickCamera = 0x7f110037;

    public static final int convert_to_image = 0x7f11004a;

    public static final int coverter = 0x7f11004c;

    public static final int createpdf = 0x7f11004d;

    public static final int dateAescending = 0x7f11004e;

    public static final int dateDescending = 0x7f11004f;

    public static final int delete = 0x7f110050;

    public static final int edit = 0x7f110051;

    public static final int ef_ok = 0x7f110052;

    public static final int entername = 0x7f110053;

    public static final int exit = 0x7f110056;

    public static final int fileinformation = 0x7f11005d;

    public static final int filemanager = 0x7f11005e;

    public static final int folder_not_found = 0x7f11005f;

    public static final int gallery = 0x7f110060;

    public static final int generated_images = 0x7f110061;

    public static final int generatepdf = 0x7f110062;

    public static final int high = 0x7f110064;

    public static final int image_to_pdf_converter = 0x7f110066;

    public static final int image_tto_pdf_and_image_to_pdf_converter = 0x7f110067;

    public static final int imgtopdf = 0x7f110068;

    public static final int imgtopdfand = 0x7f110069;

    public static final int jpg = 0x7f11006b;

    public static final int lastmodifie = 0x7f11006c;

    public static final int low = 0x7f11006d;

    public static final int make_your_selection = 0x7f11007d;

    public static final int medium = 0x7f110094;

    public static final int name = 0x7f1100d3;

    public static final int nameAcending = 0x7f1100d4;

    public static final int nameDescending = 0x7f1100d5;

    public static final int names = 0x7f1100d6;

    public static final int no = 0x7f1100da;

    public static final int noimageavailable = 0x7f1100db;

    public static final int non_personalized = 0x7f1100dc;

    public static final int nopdf = 0x7f1100dd;

    public static final int now_you_can_purchase_advertisement_free_version_of_our_application = 0x7f1100e1;

    public static final int ok = 0x7f1100ea;

    public static final int output_format = 0x7f1100eb;

    public static final int passpdf = 0x7f1100ec;

    public static final int path = 0x7f1100ee;

    public static final int pdf = 0x7f1100f3;

    public static final int pdf_to_image = 0x7f1100f4;

    public static final int pdf_to_image_converter = 0x7f1100f5;

    public static final int permissionDisclose = 0x7f1100f6;

    public static final int personalized = 0x7f1100f7;

    public static final int pick_images = 0x7f1100f8;

    public static final int png = 0x7f1100f9;

    public static final int privacy_policy = 0x7f1100fa;

    public static final int pro_version = 0x7f1100fb;

    public static final int rationale = 0x7f110103;

    public static final int reset = 0x7f110106;

    public static final int selctedimage = 0x7f110112;

    public static final int select_all = 0x7f110113;

    public static final int select_file = 0x7f110114;

    public static final int share = 0x7f110115;

    public static final int size = 0x7f110118;

    public static final int sizeAescending = 0x7f110119;

    public static final int sizeDescending = 0x7f11011a;

    public static final int strAdsAppId = 0x7f11011c;

    public static final int termsOfService = 0x7f11011d;

    public static final int termsOfServiceSummery = 0x7f11011e;

    public static final int text = 0x7f11011f;

    public static final int txtfile = 0x7f110121;

    public static final int txtgallery = 0x7f110122;

    public static final int view_file = 0x7f11012b;

    public static final int wait = 0x7f11012c;

    private string() {}
  }

  public static final class style {
    public static final int ActionModeStyle = 0x7f120000;

    public static final int ActionModeTitleTextStyle = 0x7f120001;

    public static final int AppTheme = 0x7f12000b;

    public static final int AppTheme_Dialog_Alert_AddMob = 0x7f12000c;

    public static final int FloatingMenuButton = 0x7f120122;

    public static final int NoActionBar = 0x7f120137;

    public static final int SCBSwitch = 0x7f12015f;

    public static final int TextViewStyle = 0x7f120218;

    public static final int TextViewStyleSub = 0x7f120219;

    public static final int ToolbarTheme = 0x7f1202f0;

    public static final int ToolbarThemesub = 0x7f1202f1;

    private style() {}
  }

  public static final class xml {
    public static final int main_provider_paths = 0x7f140001;

    private xml() {}
  }
}
