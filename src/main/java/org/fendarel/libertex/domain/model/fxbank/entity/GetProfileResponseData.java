/*
 * Second empty subtype of GetBaseProfile, so both responses share fields yet stay distinct types.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

public class GetProfileResponseData extends GetBaseProfile{
}
