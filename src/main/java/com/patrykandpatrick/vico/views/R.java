package com.patrykandpatrick.vico.views;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int axisGuidelineStyle = 0x7f04004c;

    public static final int axisLabelBackground = 0x7f04004d;

    public static final int axisLabelStyle = 0x7f04004e;

    public static final int axisLineStyle = 0x7f04004f;

    public static final int axisStyle = 0x7f040050;

    public static final int axisTickLength = 0x7f040051;

    public static final int axisTickStyle = 0x7f040052;

    public static final int backgroundStyle = 0x7f04005c;

    public static final int bottomAxisStyle = 0x7f04007c;

    public static final int bottomEndCornerSize = 0x7f04007d;

    public static final int bottomEndCornerTreatment = 0x7f04007e;

    public static final int bottomStartCornerSize = 0x7f040083;

    public static final int bottomStartCornerTreatment = 0x7f040084;

    public static final int chart = 0x7f0400b4;

    public static final int chartHorizontalScrollingEnabled = 0x7f0400b5;

    public static final int chartZoomEnabled = 0x7f0400b6;

    public static final int charts = 0x7f0400b7;

    public static final int color = 0x7f0400fc;

    public static final int column1 = 0x7f040125;

    public static final int column2 = 0x7f040126;

    public static final int column3 = 0x7f040127;

    public static final int columnChartStyle = 0x7f040128;

    public static final int columnInnerSpacing = 0x7f040129;

    public static final int columnOuterSpacing = 0x7f04012a;

    public static final int cornerSize = 0x7f04014d;

    public static final int cornerTreatment = 0x7f040152;

    public static final int cubicStrength = 0x7f04015a;

    public static final int dashGapLength = 0x7f040167;

    public static final int dashLength = 0x7f040168;

    public static final int dataLabelRotationDegrees = 0x7f04016a;

    public static final int dataLabelStyle = 0x7f04016b;

    public static final int dataLabelVerticalPosition = 0x7f04016c;

    public static final int endAxisStyle = 0x7f0401a6;

    public static final int endContentPadding = 0x7f0401a7;

    public static final int endFadingEdgeWidth = 0x7f0401a8;

    public static final int fadingEdgeVisibilityInterpolator = 0x7f0401d4;

    public static final int fadingEdgeVisibilityThreshold = 0x7f0401d5;

    public static final int fadingEdgeWidth = 0x7f0401d6;

    public static final int fontFamily = 0x7f0401fd;

    public static final int fontStyle = 0x7f040205;

    public static final int gradientBottomColor = 0x7f04020e;

    public static final int gradientTopColor = 0x7f04020f;

    public static final int horizontalAxisLabelOffset = 0x7f04023d;

    public static final int horizontalAxisLabelSpacing = 0x7f04023e;

    public static final int horizontalLayout = 0x7f04023f;

    public static final int labelColor = 0x7f040285;

    public static final int labelRotationDegrees = 0x7f040286;

    public static final int line1Spec = 0x7f0402d8;

    public static final int line2Spec = 0x7f0402d9;

    public static final int line3Spec = 0x7f0402da;

    public static final int lineChartStyle = 0x7f0402db;

    public static final int lineThickness = 0x7f0402df;

    public static final int margin = 0x7f04030c;

    public static final int marginBottom = 0x7f04030d;

    public static final int marginEnd = 0x7f04030e;

    public static final int marginHorizontal = 0x7f04030f;

    public static final int marginStart = 0x7f040312;

    public static final int marginTop = 0x7f040313;

    public static final int marginVertical = 0x7f040315;

    public static final int maxVerticalAxisItemCount = 0x7f040344;

    public static final int overlayingComponentPadding = 0x7f04039b;

    public static final int overlayingComponentStyle = 0x7f04039c;

    public static final int pointSize = 0x7f0403bd;

    public static final int pointStyle = 0x7f0403be;

    public static final int shapeStyle = 0x7f04040a;

    public static final int shiftExtremeHorizontalAxisTicks = 0x7f04040b;

    public static final int shiftTopVerticalAxisLines = 0x7f04040c;

    public static final int showAxisLine = 0x7f040410;

    public static final int showBottomAxis = 0x7f040411;

    public static final int showDataLabels = 0x7f040412;

    public static final int showEndAxis = 0x7f040415;

    public static final int showGuideline = 0x7f040416;

    public static final int showStartAxis = 0x7f040419;

    public static final int showTick = 0x7f04041b;

    public static final int showTitle = 0x7f04041c;

    public static final int showTopAxis = 0x7f04041d;

    public static final int spacing = 0x7f040433;

    public static final int startAxisStyle = 0x7f040445;

    public static final int startContentPadding = 0x7f040446;

    public static final int startFadingEdgeWidth = 0x7f040448;

    public static final int strokeColor = 0x7f040458;

    public static final int strokeWidth = 0x7f040459;

    public static final int textAlign = 0x7f040490;

    public static final int textAlignment = 0x7f040491;

    public static final int thickness = 0x7f0404d9;

    public static final int title = 0x7f0404ee;

    public static final int titleStyle = 0x7f0404f9;

    public static final int topAxisStyle = 0x7f040505;

    public static final int topEndCornerSize = 0x7f040506;

    public static final int topEndCornerTreatment = 0x7f040507;

    public static final int topStartCornerSize = 0x7f040509;

    public static final int topStartCornerTreatment = 0x7f04050a;

    public static final int typeface = 0x7f04052d;

    public static final int verticalAxisHorizontalLabelPosition = 0x7f040536;

    public static final int verticalAxisVerticalLabelPosition = 0x7f040537;

    private attr() {
    }
  }

  public static final class id {
    public static final int bottom = 0x7f0a006c;

    public static final int center = 0x7f0a008b;

    public static final int column = 0x7f0a00a4;

    public static final int cut = 0x7f0a00bb;

    public static final int fullWidth = 0x7f0a014c;

    public static final int inside = 0x7f0a016e;

    public static final int left = 0x7f0a01eb;

    public static final int line = 0x7f0a01ef;

    public static final int monospace = 0x7f0a021b;

    public static final int normal = 0x7f0a024e;

    public static final int opposite = 0x7f0a0259;

    public static final int outside = 0x7f0a025b;

    public static final int right = 0x7f0a0284;

    public static final int rounded = 0x7f0a028e;

    public static final int sans = 0x7f0a0293;

    public static final int segmented = 0x7f0a02a8;

    public static final int serif = 0x7f0a02ac;

    public static final int stackedColumn = 0x7f0a02ce;

    public static final int top = 0x7f0a030e;

    private id() {
    }
  }

  public static final class styleable {
    public static final int[] Axis = {
      0x7f04004c, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040051, 0x7f040052,
      0x7f04023d, 0x7f04023e, 0x7f040286, 0x7f040344, 0x7f04040b, 0x7f04040c,
      0x7f040410, 0x7f040416, 0x7f04041b, 0x7f04041c, 0x7f0404ee, 0x7f0404f9,
      0x7f040536, 0x7f040537
    };

    public static final int Axis_axisGuidelineStyle = 0;

    public static final int Axis_axisLabelBackground = 1;

    public static final int Axis_axisLabelStyle = 2;

    public static final int Axis_axisLineStyle = 3;

    public static final int Axis_axisTickLength = 4;

    public static final int Axis_axisTickStyle = 5;

    public static final int Axis_horizontalAxisLabelOffset = 6;

    public static final int Axis_horizontalAxisLabelSpacing = 7;

    public static final int Axis_labelRotationDegrees = 8;

    public static final int Axis_maxVerticalAxisItemCount = 9;

    public static final int Axis_shiftExtremeHorizontalAxisTicks = 10;

    public static final int Axis_shiftTopVerticalAxisLines = 11;

    public static final int Axis_showAxisLine = 12;

    public static final int Axis_showGuideline = 13;

    public static final int Axis_showTick = 14;

    public static final int Axis_showTitle = 15;

    public static final int Axis_title = 16;

    public static final int Axis_titleStyle = 17;

    public static final int Axis_verticalAxisHorizontalLabelPosition = 18;

    public static final int Axis_verticalAxisVerticalLabelPosition = 19;

    public static final int[] BaseChartView = {
      0x7f040050, 0x7f04007c, 0x7f0400b5, 0x7f0400b6, 0x7f040128, 0x7f0401a6,
      0x7f0401a7, 0x7f0401a8, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f04023f,
      0x7f0402db, 0x7f040411, 0x7f040415, 0x7f040419, 0x7f04041d, 0x7f040445,
      0x7f040446, 0x7f040448, 0x7f040505
    };

    public static final int BaseChartView_axisStyle = 0;

    public static final int BaseChartView_bottomAxisStyle = 1;

    public static final int BaseChartView_chartHorizontalScrollingEnabled = 2;

    public static final int BaseChartView_chartZoomEnabled = 3;

    public static final int BaseChartView_columnChartStyle = 4;

    public static final int BaseChartView_endAxisStyle = 5;

    public static final int BaseChartView_endContentPadding = 6;

    public static final int BaseChartView_endFadingEdgeWidth = 7;

    public static final int BaseChartView_fadingEdgeVisibilityInterpolator = 8;

    public static final int BaseChartView_fadingEdgeVisibilityThreshold = 9;

    public static final int BaseChartView_fadingEdgeWidth = 10;

    public static final int BaseChartView_horizontalLayout = 11;

    public static final int BaseChartView_lineChartStyle = 12;

    public static final int BaseChartView_showBottomAxis = 13;

    public static final int BaseChartView_showEndAxis = 14;

    public static final int BaseChartView_showStartAxis = 15;

    public static final int BaseChartView_showTopAxis = 16;

    public static final int BaseChartView_startAxisStyle = 17;

    public static final int BaseChartView_startContentPadding = 18;

    public static final int BaseChartView_startFadingEdgeWidth = 19;

    public static final int BaseChartView_topAxisStyle = 20;

    public static final int[] ChartView = {
      0x7f0400b4
    };

    public static final int ChartView_chart = 0;

    public static final int[] ColumnChartStyle = {
      0x7f040125, 0x7f040126, 0x7f040127, 0x7f040129, 0x7f04012a, 0x7f04016a,
      0x7f04016b, 0x7f04016c, 0x7f040412
    };

    public static final int ColumnChartStyle_column1 = 0;

    public static final int ColumnChartStyle_column2 = 1;

    public static final int ColumnChartStyle_column3 = 2;

    public static final int ColumnChartStyle_columnInnerSpacing = 3;

    public static final int ColumnChartStyle_columnOuterSpacing = 4;

    public static final int ColumnChartStyle_dataLabelRotationDegrees = 5;

    public static final int ColumnChartStyle_dataLabelStyle = 6;

    public static final int ColumnChartStyle_dataLabelVerticalPosition = 7;

    public static final int ColumnChartStyle_showDataLabels = 8;

    public static final int[] ComponentStyle = {
      0x7f0400fc, 0x7f04039b, 0x7f04039c, 0x7f04040a, 0x7f040458, 0x7f040459
    };

    public static final int ComponentStyle_color = 0;

    public static final int ComponentStyle_overlayingComponentPadding = 1;

    public static final int ComponentStyle_overlayingComponentStyle = 2;

    public static final int ComponentStyle_shapeStyle = 3;

    public static final int ComponentStyle_strokeColor = 4;

    public static final int ComponentStyle_strokeWidth = 5;

    public static final int[] ComposedChartView = {
      0x7f0400b7
    };

    public static final int ComposedChartView_charts = 0;

    public static final int[] LineChartStyle = {
      0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f040433
    };

    public static final int LineChartStyle_line1Spec = 0;

    public static final int LineChartStyle_line2Spec = 1;

    public static final int LineChartStyle_line3Spec = 2;

    public static final int LineChartStyle_spacing = 3;

    public static final int[] LineComponent = {
      0x7f0400fc, 0x7f04040a, 0x7f040458, 0x7f040459, 0x7f0404d9
    };

    public static final int LineComponent_color = 0;

    public static final int LineComponent_shapeStyle = 1;

    public static final int LineComponent_strokeColor = 2;

    public static final int LineComponent_strokeWidth = 3;

    public static final int LineComponent_thickness = 4;

    public static final int[] LineSpec = {
      0x7f0400fc, 0x7f04015a, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04020e,
      0x7f04020f, 0x7f0402df, 0x7f0403bd, 0x7f0403be, 0x7f040412
    };

    public static final int LineSpec_color = 0;

    public static final int LineSpec_cubicStrength = 1;

    public static final int LineSpec_dataLabelRotationDegrees = 2;

    public static final int LineSpec_dataLabelStyle = 3;

    public static final int LineSpec_dataLabelVerticalPosition = 4;

    public static final int LineSpec_gradientBottomColor = 5;

    public static final int LineSpec_gradientTopColor = 6;

    public static final int LineSpec_lineThickness = 7;

    public static final int LineSpec_pointSize = 8;

    public static final int LineSpec_pointStyle = 9;

    public static final int LineSpec_showDataLabels = 10;

    public static final int[] Shape = {
      0x7f04007d, 0x7f04007e, 0x7f040083, 0x7f040084, 0x7f04014d, 0x7f040152,
      0x7f040167, 0x7f040168, 0x7f040506, 0x7f040507, 0x7f040509, 0x7f04050a
    };

    public static final int Shape_bottomEndCornerSize = 0;

    public static final int Shape_bottomEndCornerTreatment = 1;

    public static final int Shape_bottomStartCornerSize = 2;

    public static final int Shape_bottomStartCornerTreatment = 3;

    public static final int Shape_cornerSize = 4;

    public static final int Shape_cornerTreatment = 5;

    public static final int Shape_dashGapLength = 6;

    public static final int Shape_dashLength = 7;

    public static final int Shape_topEndCornerSize = 8;

    public static final int Shape_topEndCornerTreatment = 9;

    public static final int Shape_topStartCornerSize = 10;

    public static final int Shape_topStartCornerTreatment = 11;

    public static final int[] TextComponentStyle = {
      0x01010095, 0x010100ab, 0x010100d5, 0x010100d7, 0x010100d9, 0x01010153,
      0x010103ac, 0x010103b3, 0x010103b4, 0x0101053d, 0x0101053e, 0x0101053f,
      0x01010585, 0x7f04005c, 0x7f0401fd, 0x7f040205, 0x7f040285, 0x7f04030c,
      0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040312, 0x7f040313, 0x7f040315,
      0x7f040490, 0x7f040491, 0x7f04052d
    };

    public static final int TextComponentStyle_android_ellipsize = 1;

    public static final int TextComponentStyle_android_fontFamily = 6;

    public static final int TextComponentStyle_android_fontStyle = 11;

    public static final int TextComponentStyle_android_maxLines = 5;

    public static final int TextComponentStyle_android_padding = 2;

    public static final int TextComponentStyle_android_paddingBottom = 4;

    public static final int TextComponentStyle_android_paddingEnd = 8;

    public static final int TextComponentStyle_android_paddingHorizontal = 9;

    public static final int TextComponentStyle_android_paddingStart = 7;

    public static final int TextComponentStyle_android_paddingTop = 3;

    public static final int TextComponentStyle_android_paddingVertical = 10;

    public static final int TextComponentStyle_android_textFontWeight = 12;

    public static final int TextComponentStyle_android_textSize = 0;

    public static final int TextComponentStyle_backgroundStyle = 13;

    public static final int TextComponentStyle_fontFamily = 14;

    public static final int TextComponentStyle_fontStyle = 15;

    public static final int TextComponentStyle_labelColor = 16;

    public static final int TextComponentStyle_margin = 17;

    public static final int TextComponentStyle_marginBottom = 18;

    public static final int TextComponentStyle_marginEnd = 19;

    public static final int TextComponentStyle_marginHorizontal = 20;

    public static final int TextComponentStyle_marginStart = 21;

    public static final int TextComponentStyle_marginTop = 22;

    public static final int TextComponentStyle_marginVertical = 23;

    public static final int TextComponentStyle_textAlign = 24;

    public static final int TextComponentStyle_textAlignment = 25;

    public static final int TextComponentStyle_typeface = 26;

    private styleable() {
    }
  }
}
