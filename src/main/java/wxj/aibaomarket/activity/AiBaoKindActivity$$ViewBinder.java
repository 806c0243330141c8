/*
 * Butter Knife binder for AiBaoKindActivity. bind looks up each required view by id in the source,
 * casts it into the matching activity field, and attaches debounced click listeners that forward
 * to the activity's onClick. unbind clears the four view fields.
 */
package wxj.aibaomarket.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wxj.aibaomarket.R;

public class AiBaoKindActivity$$ViewBinder<T extends AiBaoKindActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.et_search_aibao_kind, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search_aibao_kind, "field 'etSearch'");
        // The search text view is both stored in a field and given a click listener, so one lookup
        // serves both uses.
        view = finder.findRequiredView(source, R.id.tv_search_aibao_kind, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = finder.castView(view, R.id.tv_search_aibao_kind, "field 'tvSearch'");
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession before
        // passing one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_aibao_kind, "field 'lvAibaoKind'");
        target.lvAibaoKind = finder.castView(view, R.id.lv_aibao_kind, "field 'lvAibaoKind'");
        view = finder.findRequiredView(source, R.id.gv_aibao_kind, "field 'gvAibaoKind'");
        target.gvAibaoKind = finder.castView(view, R.id.gv_aibao_kind, "field 'gvAibaoKind'");
        // The title bar's back button gets only a listener and no field, so nothing for it is
        // cleared in unbind.
        view = finder.findRequiredView(source, R.id.btn_left_include_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.etSearch = null;
        target.tvSearch = null;
        target.lvAibaoKind = null;
        target.gvAibaoKind = null;
    }
}
