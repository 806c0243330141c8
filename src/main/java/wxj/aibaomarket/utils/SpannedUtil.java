package wxj.aibaomarket.utils;

public class SpannedUtil {

    /**
     * 生成带颜色的html片段，用Html.fromHtml显示
     */
    public String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }
}
