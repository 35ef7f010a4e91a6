-- Schema of the MQ exchange, written for MariaDB (the original database was another server).
-- Load it with: mariadb -h 127.0.0.1 -u root < sql/schema.sql
CREATE DATABASE IF NOT EXISTS mqexchange;
CREATE USER IF NOT EXISTS 'mqexchange'@'localhost' IDENTIFIED BY 'mqexchange';
CREATE USER IF NOT EXISTS 'mqexchange'@'127.0.0.1' IDENTIFIED BY 'mqexchange';
GRANT ALL PRIVILEGES ON mqexchange.* TO 'mqexchange'@'localhost';
GRANT ALL PRIVILEGES ON mqexchange.* TO 'mqexchange'@'127.0.0.1';
USE mqexchange;

-- Events waiting to go out to the output queue (sp_qry_getEvent)
-- extrainfo: event id of the data; extrainfo2: 0 extrainfo3 holds the procedure's parameters, 1 extrainfo3 is a query
DROP TABLE IF EXISTS event;
CREATE TABLE event (
  eventid     BIGINT AUTO_INCREMENT PRIMARY KEY,
  eventtype   INT NOT NULL DEFAULT 0,
  associateid BIGINT NOT NULL DEFAULT 0,
  extrainfo   INT NOT NULL,
  extrainfo2  INT NOT NULL DEFAULT 0,
  extrainfo3  TEXT,
  notify      INT NOT NULL DEFAULT 0,
  sentby      CHAR(36) NULL,
  KEY (sentby)
);

-- The procedures the service may run, and their parameters in call order
DROP TABLE IF EXISTS storeprocedureconfig;
CREATE TABLE storeprocedureconfig (
  id             INT PRIMARY KEY,
  storeprocedure VARCHAR(128) NOT NULL
);

DROP TABLE IF EXISTS storeprocedureparam;
CREATE TABLE storeprocedureparam (
  id           INT NOT NULL,
  fieldname    VARCHAR(64) NOT NULL,
  sort         INT NOT NULL,
  valuedefault VARCHAR(255) NULL,
  datatype     VARCHAR(16) NOT NULL DEFAULT 'string',
  PRIMARY KEY (id, sort)
);

-- Event id to procedure: QRY rows sent out for an event, UPD rows received for an event
DROP TABLE IF EXISTS mqplugin_storeprocedure;
CREATE TABLE mqplugin_storeprocedure (
  direction CHAR(3) NOT NULL,
  eventid   INT NOT NULL,
  spconfig  INT NOT NULL,
  PRIMARY KEY (direction, eventid)
);

DROP PROCEDURE IF EXISTS sp_qry_getEvent;
DROP PROCEDURE IF EXISTS sp_qry_MQPLUGIN_QryStoreProcedure;
DROP PROCEDURE IF EXISTS sp_qry_MQPLUGIN_UpdStoreProcedure;
DROP PROCEDURE IF EXISTS sp_qry_getStoreProcedureConfig;
DROP PROCEDURE IF EXISTS sp_qry_StoreProcedureParam;
DROP PROCEDURE IF EXISTS sp_upd_item;
DROP PROCEDURE IF EXISTS sp_qry_item;

DELIMITER //
-- Returns the events not sent yet and marks them, so the next call does not return them again
CREATE PROCEDURE sp_qry_getEvent()
BEGIN
  DECLARE l_sToken CHAR(36) DEFAULT UUID();
  UPDATE event SET sentby = l_sToken WHERE sentby IS NULL;
  SELECT eventtype, associateid, extrainfo, extrainfo2, extrainfo3, notify
    FROM event WHERE sentby = l_sToken ORDER BY eventid;
END //

CREATE PROCEDURE sp_qry_MQPLUGIN_QryStoreProcedure()
BEGIN
  SELECT eventid, spconfig FROM mqplugin_storeprocedure WHERE direction = 'QRY';
END //

CREATE PROCEDURE sp_qry_MQPLUGIN_UpdStoreProcedure()
BEGIN
  SELECT eventid, spconfig FROM mqplugin_storeprocedure WHERE direction = 'UPD';
END //

CREATE PROCEDURE sp_qry_getStoreProcedureConfig()
BEGIN
  SELECT id, storeprocedure FROM storeprocedureconfig;
END //

CREATE PROCEDURE sp_qry_StoreProcedureParam(IN p_id INT)
BEGIN
  SELECT fieldname, sort, valuedefault, datatype FROM storeprocedureparam WHERE id = p_id ORDER BY sort;
END //
DELIMITER ;

-- An example of exchanged data: items written by event 10 (received), read by event 20 (sent)
DROP TABLE IF EXISTS item;
CREATE TABLE item (
  code INT PRIMARY KEY,
  name VARCHAR(64) NOT NULL
);

DELIMITER //
-- The call runs through executeQuery, so a procedure that writes ends with a select
CREATE PROCEDURE sp_upd_item(IN p_code INT, IN p_name VARCHAR(64))
BEGIN
  INSERT INTO item (code, name) VALUES (p_code, p_name) ON DUPLICATE KEY UPDATE name = p_name;
  SELECT p_code AS code;
END //

CREATE PROCEDURE sp_qry_item(IN p_code INT)
BEGIN
  SELECT code, name FROM item WHERE code >= p_code ORDER BY code;
END //
DELIMITER ;

INSERT INTO storeprocedureconfig (id, storeprocedure) VALUES (1, 'sp_upd_item'), (2, 'sp_qry_item');
INSERT INTO storeprocedureparam (id, fieldname, sort, valuedefault, datatype) VALUES
  (1, 'code', 1, NULL, 'int'),
  (1, 'name', 2, 'unnamed', 'string'),
  (2, 'code', 1, '0', 'int');
INSERT INTO mqplugin_storeprocedure (direction, eventid, spconfig) VALUES ('UPD', 10, 1), ('QRY', 20, 2);
