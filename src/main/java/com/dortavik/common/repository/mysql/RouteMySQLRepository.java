/*
 * Reads Route rows by name, id list and active flag, and sums route distances with native SQL.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Route;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface RouteMySQLRepository extends CrudRepository<Route, String> {

	/**
	 * Returns the SQL SUM as a String; when no listed id matches, SUM yields NULL and the method
	 * returns null.
	 */
	@Query(nativeQuery = true, value = "SELECT sum(total_distance) as totaldistance FROM dortavik.Route "
			+ "where id in (?1)")
	String getTotalDistanceForRouteIds(List<Integer> listOfRouteId);
	List<Route> findByIsActive(Boolean isActive);
	List<Route> findByRouteName(String routeName);
	List<Route> findByRouteNameAndIsActive(String routeName, Boolean isActive);
	List<Route> findByIdInAndIsActive(List<Integer> ids, Boolean isActive);
	List<Route> findByIdIn(List<Integer> ids);
}
