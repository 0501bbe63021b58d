/*
 * Profile response type with no members of its own; every field comes from GetBaseProfile.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

public class GetNewProfileResponseData extends GetBaseProfile{
}
