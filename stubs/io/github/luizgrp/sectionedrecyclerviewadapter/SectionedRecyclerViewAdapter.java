// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// not served by any registry here: one RecyclerView adapter over several sections, each found again
// by its tag.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int FOOTER = 1;
    private static final int ITEM = 2;
    private static final int TYPES = 3;

    private final LinkedHashMap<String, StatelessSection> sections = new LinkedHashMap<>();

    /** Adds the section under a new tag, which is returned. */
    public String addSection(StatelessSection section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, StatelessSection section) {
        sections.put(tag, section);
    }

    public StatelessSection getSection(String tag) {
        return sections.get(tag);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        int start = 0;
        for (StatelessSection section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                int type;
                if (section.hasHeader() && offset == 0) {
                    type = HEADER;
                } else if (section.hasFooter() && offset == total - 1) {
                    type = FOOTER;
                } else {
                    type = ITEM;
                }
                return index * TYPES + type;
            }
            start += total;
            index++;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sectionAt(viewType / TYPES);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % TYPES) {
            case HEADER:
                return section.getHeaderViewHolder(inflater.inflate(section.headerResourceId, parent, false));
            case FOOTER:
                return section.getFooterViewHolder(inflater.inflate(section.footerResourceId, parent, false));
            default:
                View view = inflater.inflate(section.itemResourceId, parent, false);
                return section.getItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (StatelessSection section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, offset - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
    }

    private StatelessSection sectionAt(int index) {
        int i = 0;
        for (Map.Entry<String, StatelessSection> entry : sections.entrySet()) {
            if (i++ == index) {
                return entry.getValue();
            }
        }
        throw new IndexOutOfBoundsException("section " + index);
    }
}
