/*
 * Reads countries, regions and cities from the local database through ORMLite DAOs taken from the
 * DatabaseManager helper, for list views and single-row lookups. One shared instance is created on
 * the first getInstance call. Each method fetches its DAO again before querying and catches
 * SQLException, returning an empty list or null instead. A city list starts from the country's
 * regions: one OR query loads the cities in those regions, then each city is given its Region
 * object in memory.
 */
package org.fendarel.libertex.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.countries.City;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.countries.Region;
import org.fendarel.libertex.domain.model.terminal.location.Location;

public class LocationManager {

	private static LocationManager instance;
	private Dao<Country, String> daoCountry;
	/**
	 * These DAO fields are overwritten on every query call; getCitiesForListView reads daoRegion
	 * after getRegionsForListView has set it.
	 */
	private Dao<Region, String> daoRegion;
	private Dao<City, String> daoCity;

	public static LocationManager getInstance(){
		if(instance == null){
			instance = new LocationManager();
		}
		return instance;
	}
	
	/**
	 * Return countries for list view
	 * @return
	 */
	public List<Location> getCountriesForListView(){
		List<Country> list = new ArrayList<Country>();
		try {
			// In ORMLite, orderBy with false sorts descending, so rows with the larger inTop value
			// come first; the list stays empty if the query fails.
			daoCountry = DatabaseManager.getInstance().getHelper().getCountryDao();
			//top countries first
			list = daoCountry.queryBuilder().orderBy("inTop", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The cast through List<?> only changes the static type; elements are neither copied nor
		// checked.
		return (List<Location>)(List<?>)list;
	}
	
	/**
	 * Return regions for list view
	 * @return
	 */
	public List<Location> getRegionsForListView(int countryId){
		List<Region> list = new ArrayList<Region>();
		
		try {
			daoRegion = DatabaseManager.getInstance().getHelper().getRegionsDao();
			list = daoRegion.queryBuilder().where().eq("countryId", countryId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (List<Location>) (List<?>)list;
	}
	
	/**
	 * Return cities for list view
	 * @param countryId
	 * @return
	 */
	public List<City> getCitiesForListView(int countryId){
		List<City> list = new ArrayList<City>();
		List<City> tempList = new ArrayList<City>();
		
		try {
			// regions of the country, then the cities in any of those regions
			List<Location> regionIds = getRegionsForListView(countryId);
			daoCity = DatabaseManager.getInstance().getHelper().getCitiesDao();
			QueryBuilder<City, String> locationQb = daoCity.queryBuilder();
			// Uses daoRegion, which the getRegionsForListView call above has just assigned, so
			// that call must stay first.
			QueryBuilder<Region, String> regionQb = daoRegion.queryBuilder();
			
			Where<City, String> where = locationQb.where();
			int countValues = regionIds.size();
			// No regions means no cities; returning here also keeps or() from being called with a
			// count of zero.
			if(countValues == 0){
				return list;
			}
			// Each region adds one regionId equality clause, whichever branch runs.
			for(int i = 0, count = regionIds.size(); i < count; i++){
				
				if(regionIds.get(i).getId() != regionIds.get(regionIds.size() - 1).getId()){
					
					where.eq("regionId", regionIds.get(i).getId());
					continue;
				}
				where.eq("regionId", regionIds.get(i).getId());
			}
			// or(n) joins the last n clauses, e.g. regions 3 and 7 give regionId = 3 OR regionId =
			// 7.
			if(countValues > 0){
				where.or(countValues);
			}
			list.addAll(locationQb.query());
			//join
			for(City city : list){
				// In-memory join: each city scans every region and takes the one whose id equals
				// its regionId; setRegion is never called for a city without a match.
				for(Location region: regionIds) {
		           if (region.getId() == city.getRegionId()){
		        	   city.setRegion((Region)region);
		           }
		      }
			}
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Return country by Id
	 * @param countryId
	 * @return
	 */
	public Country getCountryById(int countryId){
		Country  country = null;
		try {
			daoCountry = DatabaseManager.getInstance().getHelper().getCountryDao();
			List<Country> list = daoCountry.queryBuilder().where()
				.eq("id", countryId).query();
			// First match, or null when no row has this id or the query fails.
			if(!list.isEmpty()){
				country = list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return country;
	}
	
	public boolean hasRegionInCountry(int countryId){
		// Runs the full region query and checks only its size.
		if(getRegionsForListView(countryId).size() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Return region by Id
	 * @param regionId
	 * @return
	 */
	public Region getRegionById(int regionId){
		Region  region = null;
		try {
			daoRegion = DatabaseManager.getInstance().getHelper().getRegionsDao();
			List<Region> list = daoRegion.queryBuilder().where()
				.eq("id", regionId).query();
			if(!list.isEmpty()){
				region = list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return region;
	}
	
	/**
	 * Return city by Id
	 * @param cityId
	 * @return
	 */
	public City getCityById(int cityId){
		City  city = null;
		try {
			daoCity = DatabaseManager.getInstance().getHelper().getCitiesDao();
			List<City> list = daoCity.queryBuilder().where()
				.eq("id", cityId).query();
			if(!list.isEmpty()){
				city = list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return city;
	}
	
	/**
	 * Return country by ISO3 code
	 * @return
	 */
	public Country getCountryByISO3(String isoCode){
		Country  country = null;
		try {
			daoCountry = DatabaseManager.getInstance().getHelper().getCountryDao();
			List<Country> list = daoCountry.queryBuilder().where()
				.eq("iso3", isoCode).query();
			if(!list.isEmpty()){
				country = list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return country;
	}
	
	/**
	 * Return Region by fxbanking ID (region)
	 * @return
	 */
	public Region getRegionByFxBankId(int regionId){
		Region  region = null;
		try {
			daoRegion = DatabaseManager.getInstance().getHelper().getRegionsDao();
			// Matches on the fxBankId column, not on the row id.
			List<Region> list = daoRegion.queryBuilder().where()
				.eq("fxBankId", regionId).query();
			if(!list.isEmpty()){
				region = list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return region;
	}
}
