/*
 * Declares a section list entity that holds AgendaDTO.AgendaPO items and adds no members of its
 * own.
 */
package com.e1858.building.agenda;

import com.e1858.building.data.bean.AgendaDTO;

public class AgendaAdapter extends com.chad.library.adapter.base.entity.SectionEntity<AgendaDTO.AgendaPO> {
}
