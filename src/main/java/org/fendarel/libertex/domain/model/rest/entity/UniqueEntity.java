/*
 * Base for entities identified by an integer Id. Equality and hash use only Id, and changeItem
 * relies on that equality to put an updated entity into a list at the same index. Subclasses
 * supply getSymbol and may override setInstrumentInfo; the flags om and iw start true.
 */
package org.fendarel.libertex.domain.model.rest.entity;

import java.io.Serializable;
import java.util.List;

import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;

public abstract class UniqueEntity implements Serializable {

	protected Integer Id;

    protected boolean om = true;

    protected boolean iw = true;

	public Integer getId() {
		return Id;
	}

	public void setInstrumentInfo(InstrumentInfo info) {
		// No-op by default; subclasses may override
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if ((o != null) && (o instanceof UniqueEntity)) {
			result = getId().equals(((UniqueEntity) o).getId());
		}
		return result;
	}

    // Override Equals requires override HashCode
    @Override
    public int hashCode() {
        // Equal Ids give equal hashes, as equals requires; e.g. Id 5 gives 5 ^ 7 = 2.
        return Id ^ 7;
    }

    public abstract String getSymbol();

    public void setOm(boolean om) {
        this.om = om;
    }

    public boolean isOm() {
        return om;
    }

    public void setIw(boolean iw) {
        this.iw = iw;
    }

    public boolean isIw() {
        return iw;
    }

	@SuppressWarnings("unused")
	public static List<UniqueEntity> changeItem(UniqueEntity uniqueEntity, List<UniqueEntity> uniqueEntities) {

		// Mutates and returns the same list. The first element with the same Id is replaced in
		// place, e.g. a match at index 2 stays at index 2; with no match the list comes back
		// unchanged.
		for (int i = 0; i < uniqueEntities.size(); i++) {
			if (uniqueEntity.equals(uniqueEntities.get(i))) {
				uniqueEntities.remove(i);
				uniqueEntities.add(i, uniqueEntity);
				break;
			}
		}
		return uniqueEntities;
	}
}
