-- 初始数据 (已存在则跳过): 超级管理员角色、超级管理员帐号 admin (密码 abcd1234, 存 md5(loginName+password))、一个业务系统
INSERT IGNORE INTO security_role (id, name, code, type, is_public, is_system, is_auth_strategy, enabled, record_date)
VALUES ('00000000000000000000000000000001', '超级管理员', 'superAdmin', '0', 0, 1, 0, 1, NOW());

INSERT IGNORE INTO security_account (id, name, login_name, password, status, is_system, is_master, type, enabled, record_date)
VALUES ('00000000000000000000000000000001', '超级管理员', 'admin', '9116392dc24b7b84483ba00b0d72b80c', '1', 1, 1, '2', 1, NOW());

INSERT IGNORE INTO security_role_account (role_id, account_id)
VALUES ('00000000000000000000000000000001', '00000000000000000000000000000001');

INSERT IGNORE INTO security_business_system (id, name, code, order_no, enabled, record_date)
VALUES ('00000000000000000000000000000001', '权限管理系统', 'security', 0, 1, NOW());

INSERT IGNORE INTO security_business_sys_account (account_id, business_system_id)
VALUES ('00000000000000000000000000000001', '00000000000000000000000000000001');
