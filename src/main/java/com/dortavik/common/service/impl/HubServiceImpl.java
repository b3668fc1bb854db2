/*
 * Reads hub records from the MySQL repository and reshapes them for callers. It offers single
 * lookups by code or id, lists filtered by the active, hub-available and warehouse-available
 * flags, and two-way maps between hub codes and ids. Each method runs its own query and keeps no
 * state between calls, so every result reflects the store at call time. The zone routine ranks
 * zone hubs by their distance from each non-zone hub, using DistanceUtils.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Hub;
import com.dortavik.common.repository.mysql.HubMySQLRepository;
import com.dortavik.common.service.HubService;
import com.dortavik.common.util.DistanceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HubServiceImpl implements HubService {

	private static final Logger	log	= LoggerFactory.getLogger(HubServiceImpl.class);

	@Autowired
	private HubMySQLRepository	hubMySQLRepository;

	@Override
	public List<Hub> getAllHubs() {
		log.info("Get all hubs called !");
		// findAll returns an Iterable, so this cast works only if the repository hands back a List
		// at runtime; inactive hubs are included.
		return (List<Hub>) hubMySQLRepository.findAll();
	}

	@Override
	public Hub getHubDetailsByCode(String hubCode) {
		log.info("Hub code passed : {} ", hubCode);
		return hubMySQLRepository.findByHubCode(hubCode);
	}

	@Override
	public Hub getHubDetailsById(Integer id) {
		log.info("Hub id passed : {} ", id);
		// findOne yields null when no row has this id, and that null is passed straight to the
		// caller.
		return hubMySQLRepository.findOne(id);
	}

	@Override
	public Map<String, String> getHubZoneMap() {
		Map<String, String> hubZoneMap = new HashMap<String, String>();
		log.info("Get hub zone map called");
		List<Hub> hubList = (List<Hub>) hubMySQLRepository.findAll();
		// Zone candidates are fetched once and reused for every hub in the loop below, rather than
		// queried per hub.
		List<Hub> zoneList = hubMySQLRepository.findByZoneAvailable(true);
		log.info("Hub list size is {} zone size is {} ", hubList.size(), zoneList.size());
		for (Hub hub : hubList) {
			// Hubs that are zones themselves are not ranked against other zones, and with no
			// zones at all there is nothing to map a hub to.
			if (hub.getZoneAvailable() || zoneList.isEmpty()) {
				continue;
			}

			if (hub.getLatitude() == null || hub.getLongitude() == null) {
				Hub zone = zoneList.get(0);
				hubZoneMap.put(hub.getHubCode(), zone.getHubCode());
			} else {
				// TreeMap keeps distances in ascending order, so its first entry is the closest
				// zone; two zones at exactly the same distance share one key, and the later one
				// replaces the earlier.
				Map<Double, Hub> zoneDistMap = new TreeMap<Double, Hub>();
				for (Hub zone : zoneList) {
					// A zone without coordinates can't be measured, so it is left out of the
					// ranking.
					if (zone.getLatitude() == null || zone.getLongitude() == null) {
						continue;
					}
					Double distance = DistanceUtils.distance(hub.getLatitude().doubleValue(),
							hub.getLongitude().doubleValue(), zone.getLatitude().doubleValue(),
							zone.getLongitude().doubleValue());
					zoneDistMap.put(distance, zone);
				}
				log.info("Zone dis map size is {} ", zoneDistMap.size());
				for(Entry<Double,Hub> entry : zoneDistMap.entrySet()){
					log.info("Dist {} hub code {} ",entry.getKey(),entry.getValue().getHubCode());
				}

				// With no zone that can be measured, the hub is left out of the map.
				if (zoneDistMap.isEmpty()) {
					continue;
				}
				// Because keys are sorted ascending, the first entry holds the smallest distance;
				// for example, zones at 12.5 and 3.1 give the 3.1 entry first.
				Entry<Double, Hub> nearestZoneEntry = zoneDistMap.entrySet().iterator().next();
				Hub nearestZone = nearestZoneEntry.getValue();
				hubZoneMap.put(hub.getHubCode(), nearestZone.getHubCode());
			}
		}
		return hubZoneMap;
	}

	/**
	 * Both flags must be true, so inactive warehouses are excluded.
	 */
	@Override public List<Hub> getDortavikWarehouse() {
		return hubMySQLRepository.findByWarehouseAvailableAndIsActive(true, true);
	}

	@Override
	public List<Hub> getAllActiveHub() {
		return hubMySQLRepository.findByIsActive(true);
	}

	@Override
	public List<Hub> getAllActiveDortavikHub() {
		return hubMySQLRepository.findByHubAvailableAndIsActive(Boolean.TRUE, Boolean.TRUE);
	}

	@Override
	public Hub getDortavikHub(String hubCode) {
		return hubMySQLRepository.findByHubCodeAndAndHubAvailable(hubCode, Boolean.TRUE);
	}

	@Override public Map<Integer, Hub> getIdToHubMap(List<Integer> hubIdList) {
		List<Hub> hubList = (List<Hub>) hubMySQLRepository.findAll(hubIdList);
		Map<Integer, Hub> idToHubMap = new HashMap<Integer, Hub>();
		for (Integer hubId : hubIdList) {
			for (Hub hub : hubList) {
				// Compares unboxed int values, because == on two Integer objects compares
				// references and can fail for ids outside the small cached range.
				if (hub.getId().intValue() == hubId.intValue()) {
					idToHubMap.put(hubId, hub);
					break;
				}
			}
		}
		// Requested ids with no matching hub are absent from the map, and duplicate requested ids
		// collapse into one entry.
		return idToHubMap;
	}

	@Override
	public Map<String, Long> getAllActiveHubNameToIdMap() {
		List<Hub> hubList = hubMySQLRepository.findByIsActive(Boolean.TRUE);
		Map<String, Long> hubNameToIdMap = new HashMap<>();
		for (Hub hub : hubList) {
			// Keyed by hub code, so if two active hubs share a code, the one the query returns
			// later wins.
			hubNameToIdMap.put(hub.getHubCode(), (long) hub.getId());
		}
		return hubNameToIdMap;
	}

	@Override
	public Map<Long, String> getAllActiveHubIdToNameMap() {
		List<Hub> hubList = hubMySQLRepository.findByIsActive(Boolean.TRUE);
		Map<Long, String> hubIdToNameMap = new HashMap<>();
		for (Hub hub : hubList) {
			// Keyed by id, the reverse of the name-to-id map, built from the same active-hub
			// query.
			hubIdToNameMap.put((long) hub.getId(), hub.getHubCode());
		}
		return hubIdToNameMap;
	}

	@Override
	public Map<String, Long> getAllActiveDortavikHubNameToIdMap() {
		// Same shape as the active name-to-id map, but limited to hubs with both hubAvailable and
		// isActive true.
		List<Hub> hubList = hubMySQLRepository.findByHubAvailableAndIsActive(Boolean.TRUE, Boolean.TRUE);
		Map<String, Long> hubNameToIdMap = new HashMap<>();
		for (Hub hub : hubList) {
			hubNameToIdMap.put(hub.getHubCode(), (long) hub.getId());
		}
		return hubNameToIdMap;
	}

	@Override
	public Map<Long, String> getAllActiveDortavikHubIdToNameMap() {
		List<Hub> hubList = hubMySQLRepository.findByHubAvailableAndIsActive(Boolean.TRUE, Boolean.TRUE);
		Map<Long, String> hubIdToNameMap = new HashMap<>();
		for (Hub hub : hubList) {
			hubIdToNameMap.put((long) hub.getId(), hub.getHubCode());
		}
		return hubIdToNameMap;
	}
}
