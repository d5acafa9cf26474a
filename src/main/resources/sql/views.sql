-- 只读实体 VBussModuleAppResource 与 OrgStationVO 对应的视图 (MariaDB)。
-- 在 Hibernate 建表 (hbm2ddl) 之后执行; 新库上 Hibernate 会以视图名先建一张空表, 故先删除之。

DROP TABLE IF EXISTS v_buss_module_app_resource;
CREATE OR REPLACE VIEW v_buss_module_app_resource (id, name, parent_id, type, value, content) AS
SELECT b.id, b.name, b.org_id, 'buss', b.code, NULL FROM security_business_system b WHERE b.enabled = 1
UNION ALL
SELECT m.id, m.name, COALESCE(m.parent_id, m.business_system_id), 'module', NULL, NULL FROM security_module m WHERE m.enabled = 1
UNION ALL
SELECT a.id, a.name, COALESCE(a.parent_id, a.business_system_token), CONCAT('appr', a.type), a.code, a.content FROM security_app_resource a WHERE a.enabled = 1;

DROP TABLE IF EXISTS v_org_station;
CREATE OR REPLACE VIEW v_org_station (id, name, parent_id, type, layer_order, order_no, is_remote) AS
SELECT o.id, o.name, o.parent_id, '0', o.layer_order, o.order_no, COALESCE(o.is_remote_org, 0) FROM security_organization o WHERE o.enabled = 1
UNION ALL
SELECT s.id, s.name, s.org_id, '1', CONCAT(o.layer_order, '0000'), s.order_no, COALESCE(o.is_remote_org, 0)
FROM security_station s JOIN security_organization o ON s.org_id = o.id WHERE s.enabled = 1 AND o.enabled = 1;

-- dataOwner (PermissionEntity) 存放数据拥有者的分区权限串; hbm2ddl update 不会加宽已有表的列, 在此加宽。
ALTER TABLE security_role_catalog MODIFY dataOwner varchar(4000);
