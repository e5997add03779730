// Called by PrivacyActivity once a page has loaded, with the company and app names.
function fill(cls, name) {
  var list = document.getElementsByClassName(cls);
  for (var i = 0; i < list.length; i++) { list[i].textContent = name; }
}
function setCompany(name) { fill("company", name); }
function textModify(name) { fill("appname", name); }
