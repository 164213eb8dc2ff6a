package com.e1858.building.agenda;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.e1858.building.data.bean.AgendaDTO;

/**
 * A section row of the agenda list: either a header with its text, or an item carrying an
 * AgendaDTO.AgendaPO. All behavior comes from SectionEntity.
 */
public class AgendaAdapter extends SectionEntity<AgendaDTO.AgendaPO> {
    public AgendaAdapter(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AgendaAdapter(AgendaDTO.AgendaPO agenda) {
        super(agenda);
    }
}
