package wxj.aibaomarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class AiBaoKindActivity$$ViewBinder<T extends AiBaoKindActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.et_search_aibao_kind, "field 'etSearch'");
        target.etSearch = (EditText) finder.castView(view, R.id.et_search_aibao_kind, "field 'etSearch'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_search_aibao_kind, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = (TextView) finder.castView(view2, R.id.tv_search_aibao_kind, "field 'tvSearch'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.lv_aibao_kind, "field 'lvAibaoKind'");
        target.lvAibaoKind = (ListView) finder.castView(view3, R.id.lv_aibao_kind, "field 'lvAibaoKind'");
        View view4 = (View) finder.findRequiredView(source, R.id.gv_aibao_kind, "field 'gvAibaoKind'");
        target.gvAibaoKind = (GridView) finder.castView(view4, R.id.gv_aibao_kind, "field 'gvAibaoKind'");
        View view5 = (View) finder.findRequiredView(source, R.id.btn_left_include_title, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.etSearch = null;
        target.tvSearch = null;
        target.lvAibaoKind = null;
        target.gvAibaoKind = null;
    }
}
